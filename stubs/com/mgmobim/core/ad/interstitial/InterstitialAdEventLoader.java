/*
 * Stand-in (not the real SDK): loads one MGMM interstitial for an Activity; a filled interstitial
 * comes rendered.
 */
package com.mgmobim.core.ad.interstitial;

import android.app.Activity;

import com.mgmobim.core.ad.MgmsAd;
import com.mgmobim.core.ad.MgmsAdSlot;

public class InterstitialAdEventLoader {
    private final MgmsAdSlot slot;
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MgmsAdSlot slot, InterstitialAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MgmsAd.load(slot, InterstitialAd::new, ads -> {
            listener.onLoadSuccess(ads.get(0));
            listener.onRenderSuccess(ads.get(0));
        }, listener::onLoadFail);
    }
}
