/*
 * Stand-in (not the real SDK): loads one MGMM splash; a filled splash comes rendered.
 */
package com.mgmobim.core.ad.splash;

import android.content.Context;

import com.mgmobim.core.ad.MgmsAd;
import com.mgmobim.core.ad.MgmsAdSlot;

public class SplashAdEventLoader {
    private final MgmsAdSlot slot;
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, MgmsAdSlot slot, SplashAdLoadListener listener, int timeoutMillis) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MgmsAd.load(slot, ISplashAd::new, ads -> {
            listener.onLoadSuccess(ads.get(0));
            listener.onRenderSuccess(ads.get(0));
        }, listener::onLoadFail);
    }
}
