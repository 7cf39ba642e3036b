/*
 * Stand-in (not the real SDK): an AdGainSdk splash's load result and events.
 */
package com.mgmobisdk.api;

public interface SplashAdListener {
    void onAdLoadSuccess();

    void onAdCacheSuccess();

    void onSplashAdLoadFail(AdError adError);

    void onSplashAdShow();

    void onSplashAdShowError(AdError adError);

    void onSplashAdClick();

    void onSplashAdClose(boolean isClickDownload);
}
