/*
 * Stand-in (not the real SDK): an AdvistaSdk ad's load result and events.
 */
package com.mgmobijt.mob.ad.listener;

import com.mgmobijt.mob.ad.TemplateAd;

public interface AdListener {
    void onLoadError(int code, String message);

    void onShowError(int code, String message);

    void onAdLoaded(TemplateAd ad);

    void onResourceReady();

    void onAdExposure();

    void onAdExposureFailed(int code, String message);

    void onAdClicked();

    void onAdSkipped();

    void onAdClosed();
}
