/*
 * Stand-in (not the real SDK): an AdGainSdk splash; showAd puts the plain ad view of
 * standin.AdViews into the container.
 */
package com.mgmobisdk.api;

import android.view.ViewGroup;

import standin.AdViews;

public class SplashAd {
    private final AdRequest request;
    private final SplashAdListener listener;
    private int bidPrice;
    private boolean ready;

    public SplashAd(AdRequest request, SplashAdListener listener, long timeoutMillis) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        request.load(price -> {
            bidPrice = price;
            ready = true;
            listener.onAdLoadSuccess();
            listener.onAdCacheSuccess();
        }, listener::onSplashAdLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void showAd(ViewGroup container) {
        if (!ready) {
            listener.onSplashAdShowError(new AdError(4002, "splash is not ready"));
            return;
        }
        ready = false;
        AdViews.present(null, container, "MGSZ splash " + request.getCodeId(), listener::onSplashAdClick, () -> listener.onSplashAdClose(false));
        listener.onSplashAdShow();
    }
}
