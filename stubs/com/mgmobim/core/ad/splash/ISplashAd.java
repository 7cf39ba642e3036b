/*
 * Stand-in (not the real SDK): a loaded MGMM splash; its close control closes it.
 */
package com.mgmobim.core.ad.splash;

import com.mgmobim.core.ad.MgmsAd;

public class ISplashAd extends MgmsAd {
    public ISplashAd(String pid, String ecpm) {
        super(pid, ecpm);
    }
}
