/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk interstitial's events.
 */
package com.mgmobiyt.api.interstitial;

public interface SAInterstitialAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdDismiss();

    void onAdError(int code, String message);

    void onSkippedVideo();
}
