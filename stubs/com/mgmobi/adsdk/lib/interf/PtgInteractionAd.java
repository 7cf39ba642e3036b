/*
 * Stand-in (not the real SDK): a PtgAdSdk interstitial. showInteractionAd puts the plain ad view
 * (standin.AdViews) over the activity's content.
 */
package com.mgmobi.adsdk.lib.interf;

import android.app.Activity;
import android.content.Context;

import com.mgmobi.adsdk.lib.model.AdError;

import standin.AdViews;

public class PtgInteractionAd extends PtgAd {
    public interface AdInteractionListener {
        void onRenderError(AdError error);

        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public PtgInteractionAd(Context context, String slotId, int ecpm) {
        super(context, slotId, ecpm);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        if (!takeForShow()) {
            return;
        }
        AdViews.present(activity, null, "MGFF interstitial " + slotId, listener::onAdClicked, listener::onAdDismiss);
        listener.onAdShow();
    }
}
