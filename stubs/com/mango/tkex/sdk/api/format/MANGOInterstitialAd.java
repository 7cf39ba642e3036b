/*
 * Stand-in (not the real SDK): a MANGO interstitial; show puts the plain ad view of
 * standin.AdViews over the activity's content.
 */
package com.mango.tkex.sdk.api.format;

import android.app.Activity;
import android.content.Context;

import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAd;

import standin.AdViews;

public class MANGOInterstitialAd {
    private final MANGOAdLoader loader = new MANGOAdLoader();
    private MANGOInterstitialListener listener;

    public MANGOInterstitialAd(Context context, String placementId) {
        loader.placementId = placementId;
    }

    public void setListener(MANGOInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        loader.load(listener::onAdLoaded, listener::onAdLoadFail);
    }

    public boolean isAdReady() {
        return loader.isReady();
    }

    public MANGOAd getMANGOAd() {
        return loader.getAd();
    }

    public void show(Activity activity) {
        if (!loader.take()) {
            listener.onAdShowFail(new AdError(4002, "interstitial is not ready"));
            return;
        }
        AdViews.present(activity, null, "MGKK interstitial " + loader.placementId, listener::onAdClick, listener::onAdClose);
        listener.onAdShow();
    }

    public void destroy() {
        loader.take();
    }
}
