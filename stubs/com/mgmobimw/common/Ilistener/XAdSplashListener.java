/*
 * Stand-in (not the real SDK): a WMAdSdk splash's load result and events.
 */
package com.mgmobimw.common.Ilistener;

public interface XAdSplashListener {
    void onExposure();

    void onAdDismissed();

    void onAdZoomOut();

    void onAdZoomOutClick();

    void onAdZoomOutDismissed();

    void onClick();

    void onAdRequest();

    void onNoAd(String message);
}
