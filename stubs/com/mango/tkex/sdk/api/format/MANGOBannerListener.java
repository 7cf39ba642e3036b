/*
 * Stand-in (not the real SDK): a MANGO banner's load result and events.
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;

public interface MANGOBannerListener {
    void onAdLoaded();

    void onAdLoadFail(AdError adError);

    void onAdClick();

    void onAdShow();

    void onDeeplinkCallback(boolean success);

    void onAdClose();
}
