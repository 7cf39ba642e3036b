/*
 * Stand-in (not the real SDK): a MANGO splash; show puts the plain ad view of standin.AdViews
 * into the container.
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.view.ViewGroup;

import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAd;
import com.mango.tkex.sdk.api.MANGOAdRequest;

import standin.AdViews;

public class MANGOSplashAd {
    private final MANGOAdLoader loader = new MANGOAdLoader();
    private MANGOSplashListener listener;

    public MANGOSplashAd(Context context, String placementId) {
        loader.placementId = placementId;
    }

    public void setListener(MANGOSplashListener listener) {
        this.listener = listener;
    }

    public void load(MANGOAdRequest request) {
        loader.load(() -> listener.onAdLoaded(false), listener::onAdLoadFail);
    }

    public boolean isAdReady() {
        return loader.isReady();
    }

    public MANGOAd getMANGOAd() {
        return loader.getAd();
    }

    public void show(ViewGroup container) {
        if (!loader.take()) {
            listener.onAdShowFail(new AdError(4002, "splash is not ready"));
            return;
        }
        AdViews.present(null, container, "MGKK splash " + loader.placementId, listener::onAdClick, () -> listener.onAdClose(new MANGOSplashAdExtraInfo()));
        listener.onAdShow();
    }

    public void destroy() {
        loader.take();
    }
}
