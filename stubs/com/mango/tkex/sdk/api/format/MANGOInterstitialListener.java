/*
 * Stand-in (not the real SDK): a MANGO interstitial's load result and events.
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;

public interface MANGOInterstitialListener {
    void onAdLoaded();

    void onAdLoadFail(AdError adError);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdShowFail(AdError adError);

    void onDeeplinkCallback(boolean success);
}
