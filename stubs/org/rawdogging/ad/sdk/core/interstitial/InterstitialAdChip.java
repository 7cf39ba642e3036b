/*
 * Stand-in (not the real SDK): MobiSDK's interstitial. show puts a plain ad view
 * (standin.AdViews) over the content of the Activity given to initAd.
 */
package org.rawdogging.ad.sdk.core.interstitial;

import android.app.Activity;

import org.rawdogging.ad.sdk.core.AdChip;
import org.rawdogging.ad.sdk.listener.InterstitialAdListener;

import standin.AdViews;

public class InterstitialAdChip extends AdChip<InterstitialAdListener> {

    public InterstitialAdChip(String slotId) {
        super(slotId);
    }

    public void show() {
        if (!takeForShow()) {
            return;
        }
        AdViews.present((Activity) context, null, "Mg interstitial " + slotId, listener::onAdClick, listener::onAdClose);
        listener.onAdShow();
    }
}
