/*
 * Stand-in (not the real SDK): an AdGainSdk interstitial; showAd puts the plain ad view of
 * standin.AdViews over the activity's content.
 */
package com.mgmobisdk.api;

import android.app.Activity;

import standin.AdViews;

public class InterstitialAd {
    private final AdRequest request;
    private final InterstitialAdListener listener;
    private int bidPrice;
    private boolean ready;

    public InterstitialAd(AdRequest request, InterstitialAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        request.load(price -> {
            bidPrice = price;
            ready = true;
            listener.onInterstitialAdLoadSuccess();
            listener.onInterstitialAdLoadCached();
        }, listener::onInterstitialAdLoadError);
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            listener.onInterstitialAdShowError(new AdError(4002, "interstitial is not ready"));
            return;
        }
        ready = false;
        AdViews.present(activity, null, "MGSZ interstitial " + request.getCodeId(), listener::onInterstitialAdClick, listener::onInterstitialAdClosed);
        listener.onInterstitialAdShow();
    }
}
