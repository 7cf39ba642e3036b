/*
 * Stand-in (not the real SDK): an AdGainSdk banner's load result and events.
 */
package com.mgmobisdk.api;

public interface BannerAdListener {
    void onBannerAdLoadSuccess();

    void onBannerAdShow();

    void onBannerAdClick();

    void onBannerAdClosed();

    void onBannerAdLoadError(AdError adError);

    void onBannerAdShowError(AdError adError);
}
