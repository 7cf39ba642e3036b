/*
 * Stand-in (not the real SDK): a PtgAdSdk splash. showAd puts the plain ad view
 * (standin.AdViews) into the container; its close control skips the splash.
 */
package com.mgmobi.adsdk.lib.interf;

import android.content.Context;
import android.view.ViewGroup;

import com.mgmobi.adsdk.lib.model.AdError;

import standin.AdViews;

public class PtgSplashAd extends PtgAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();

        void onRenderSuccess();

        void onRenderError(AdError adError);
    }

    private AdInteractionListener listener;

    public PtgSplashAd(Context context, String slotId, int ecpm) {
        super(context, slotId, ecpm);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (!takeForShow()) {
            return;
        }
        AdViews.present(null, container, "MGFF splash " + slotId, listener::onAdClicked, listener::onAdSkip);
        listener.onRenderSuccess();
        listener.onAdShow();
    }
}
