/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk splash load result.
 */
package com.mgmobiyt.api.splash;

public interface SASplashAdLoadListener {
    void onSplashAdLoad(SASplashAd ad);

    void onError(int code, String message);

    void onTimeOut();

    void onResourceLoad();
}
