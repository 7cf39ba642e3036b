/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk splash's events.
 */
package com.mgmobiyt.api.splash;

public interface SASplashAdInteractionListener {
    void onAdClick();

    void onAdShow();

    void onAdTimeOver();

    void onAdSkip();
}
