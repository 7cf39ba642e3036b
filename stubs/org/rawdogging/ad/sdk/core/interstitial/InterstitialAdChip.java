/*
 * Stand-in (not the real SDK): MobiSDK's interstitial. show puts a plain ad view
 * (standin.AdViews) over the content of the Activity given to initAd.
 */
package org.rawdogging.ad.sdk.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.rawdogging.ad.sdk.listener.AdListener;
import org.rawdogging.ad.sdk.listener.InterstitialAdListener;
import org.rawdogging.ad.sdk.vo.AdInfo;

import standin.AdInventory;
import standin.AdViews;

public class InterstitialAdChip {
    private final String slotId;
    private Context context;
    private AdListener adListener;
    private InterstitialAdListener interstitialAdListener;
    private boolean loaded;

    public InterstitialAdChip(String slotId) {
        this.slotId = slotId;
    }

    public void initAd(Context context, AdListener adListener, InterstitialAdListener interstitialAdListener) {
        this.context = context;
        this.adListener = adListener;
        this.interstitialAdListener = interstitialAdListener;
    }

    public void load() {
        AdInventory.load(slotId, new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                loaded = true;
                adListener.onSuccess(new AdInfo(Double.valueOf(ecpm)));
            }

            @Override
            public void onNoFill(String message) {
                adListener.onError(AdInventory.NO_FILL_CODE, message);
            }
        });
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            return;
        }
        View[] view = new View[1];
        view[0] = AdViews.build(context, "Mg interstitial " + slotId, interstitialAdListener::onAdClick, () -> {
            AdViews.remove(view[0]);
            interstitialAdListener.onAdClose();
        });
        AdViews.show((Activity) context, null, view[0]);
        interstitialAdListener.onAdShow();
    }
}
