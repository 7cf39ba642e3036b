/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk interstitial load result.
 */
package com.mgmobiyt.api.interstitial;

public interface SAInterstitialAdLoadListener {
    void onInterstitialAdLoad(SAInterstitialAd ad);

    void onError(int code, String message);

    void onResourceLoad();
}
