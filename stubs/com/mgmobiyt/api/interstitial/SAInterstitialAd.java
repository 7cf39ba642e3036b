/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk interstitial; SAAllianceAd.showInterstitial
 * puts the plain ad view (standin.AdViews) over the activity's content.
 */
package com.mgmobiyt.api.interstitial;

import android.app.Activity;

import standin.AdViews;

public class SAInterstitialAd {
    private final String posId;
    private final String ecpm;
    private SAInterstitialAdInteractionListener listener;
    private boolean ready = true;

    public SAInterstitialAd(String posId, String ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ready = false;
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onAdError(4002, "interstitial " + posId + " is not ready");
            return;
        }
        ready = false;
        AdViews.present(activity, null, "MGHX interstitial " + posId, listener::onAdClick, listener::onAdDismiss);
        listener.onAdShow();
    }
}
