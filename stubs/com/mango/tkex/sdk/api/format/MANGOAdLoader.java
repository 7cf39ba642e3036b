/*
 * Stand-in (not the real SDK): the load and readiness every MANGO SDK format shares. Loads answer
 * from standin.AdInventory by the placement id, later on the main looper.
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAd;

import java.util.function.Consumer;

import standin.AdInventory;

class MANGOAdLoader {
    String placementId;
    private MANGOAd ad;
    private boolean ready;

    void load(Runnable onLoaded, Consumer<AdError> onFail) {
        AdInventory.load(placementId, new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                ad = new MANGOAd(Double.parseDouble(ecpm));
                ready = true;
                onLoaded.run();
            }

            @Override
            public void onNoFill(String message) {
                onFail.accept(new AdError(AdInventory.NO_FILL_CODE, message));
            }
        });
    }

    MANGOAd getAd() {
        return ad;
    }

    boolean isReady() {
        return ready;
    }

    /** Takes the ad for showing: true once, while it is ready. */
    boolean take() {
        boolean wasReady = ready;
        ready = false;
        return wasReady;
    }
}
