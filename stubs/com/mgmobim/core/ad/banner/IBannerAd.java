/*
 * Stand-in (not the real SDK): a loaded MGMM banner.
 */
package com.mgmobim.core.ad.banner;

import com.mgmobim.core.ad.MgmsAd;

public class IBannerAd extends MgmsAd {
    public IBannerAd(String pid, String ecpm) {
        super(pid, ecpm);
    }
}
