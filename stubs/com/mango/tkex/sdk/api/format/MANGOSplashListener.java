/*
 * Stand-in (not the real SDK): a MANGO splash's load result and events.
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;

public interface MANGOSplashListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onAdLoadFail(AdError adError);

    void onAdShow();

    void onAdClick();

    void onAdClose(MANGOSplashAdExtraInfo info);

    void onAdShowFail(AdError adError);

    void onDeeplinkCallback(boolean success);
}
