/*
 * Stand-in (not the real SDK): what every loaded PtgAdSdk ad has: its slot, its eCPM, and
 * whether it is still ready (until shown or destroyed).
 */
package com.mgmobi.adsdk.lib.interf;

import android.content.Context;

public abstract class PtgAd {
    protected final Context context;
    protected final String slotId;
    private final int ecpm;
    private boolean ready = true;

    PtgAd(Context context, String slotId, int ecpm) {
        this.context = context;
        this.slotId = slotId;
        this.ecpm = ecpm;
    }

    public int getEcpm() {
        return ecpm;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    /** Shown once: a shown ad is no longer ready. */
    protected boolean takeForShow() {
        boolean wasReady = ready;
        ready = false;
        return wasReady;
    }
}
