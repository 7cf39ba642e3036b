/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk splash; SAAllianceAd.showSplash puts the plain
 * ad view (standin.AdViews) into the container; its close control skips the splash.
 */
package com.mgmobiyt.api.splash;

import android.view.ViewGroup;

import standin.AdViews;

public class SASplashAd {
    private final String posId;
    private final String ecpm;
    private SASplashAdInteractionListener listener;
    private boolean ready = true;

    public SASplashAd(String posId, String ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ready = false;
    }

    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        AdViews.present(null, container, "MGHX splash " + posId, listener::onAdClick, listener::onAdSkip);
        listener.onAdShow();
    }
}
