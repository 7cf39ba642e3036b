/*
 * Stand-in (not the real SDK): what MobiSDK's interstitial and reward chips share: the slot, the
 * context and listeners given to initAd, and a load that answers from standin.AdInventory.
 */
package org.rawdogging.ad.sdk.core;

import android.app.Activity;
import android.content.Context;

import org.rawdogging.ad.sdk.listener.AdListener;
import org.rawdogging.ad.sdk.vo.AdInfo;

import standin.AdInventory;

public abstract class AdChip<L> {
    protected final String slotId;
    protected Context context;
    protected L listener;
    private AdListener adListener;
    private boolean loaded;

    protected AdChip(String slotId) {
        this.slotId = slotId;
    }

    public void initAd(Context context, AdListener adListener, L listener) {
        this.context = context;
        this.adListener = adListener;
        this.listener = listener;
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

    protected boolean isLoaded() {
        return loaded;
    }

    /** Takes the loaded ad for showing over the Activity given to initAd: true once. */
    protected boolean takeForShow() {
        boolean canShow = loaded && context instanceof Activity;
        loaded = false;
        return canShow;
    }
}
