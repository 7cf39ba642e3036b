/*
 * Stand-in (not the real SDK): a WMAdSdk interstitial's load result and events.
 */
package com.mgmobimw.common.Ilistener;

public interface XAdInterstitialListener {
    void onExposure();

    void onClick();

    void onAdClose();

    void onNoAd(String message);

    void onAdRequest();
}
