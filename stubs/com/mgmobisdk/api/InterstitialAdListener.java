/*
 * Stand-in (not the real SDK): an AdGainSdk interstitial's load result and events.
 */
package com.mgmobisdk.api;

public interface InterstitialAdListener {
    void onInterstitialAdLoadError(AdError adError);

    void onInterstitialAdLoadSuccess();

    void onInterstitialAdLoadCached();

    void onInterstitialAdShow();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdClick();

    void onInterstitialAdClosed();

    void onInterstitialAdShowError(AdError adError);
}
