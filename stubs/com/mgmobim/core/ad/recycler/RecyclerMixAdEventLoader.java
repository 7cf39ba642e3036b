/*
 * Stand-in (not the real SDK): loads MGMM feed ads, as many as the slot's fetch count.
 */
package com.mgmobim.core.ad.recycler;

import android.content.Context;

import com.mgmobim.core.ad.MgmsAd;
import com.mgmobim.core.ad.MgmsAdSlot;

public class RecyclerMixAdEventLoader {
    private final MgmsAdSlot slot;
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, MgmsAdSlot slot, RecyclerAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MgmsAd.load(slot, RecyclerAdData::new, listener::onLoadedSuccess, listener::onLoadFail);
    }
}
