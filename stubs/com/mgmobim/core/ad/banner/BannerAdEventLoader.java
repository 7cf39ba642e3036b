/*
 * Stand-in (not the real SDK): loads one MGMM banner for an Activity; a filled banner comes
 * rendered.
 */
package com.mgmobim.core.ad.banner;

import android.app.Activity;

import com.mgmobim.core.ad.MgmsAd;
import com.mgmobim.core.ad.MgmsAdSlot;

public class BannerAdEventLoader extends BannerCommonAdLoader {
    private final MgmsAdSlot slot;
    private final BannerAdLoadListener listener;

    public BannerAdEventLoader(Activity activity, MgmsAdSlot slot, BannerAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        MgmsAd.load(slot, IBannerAd::new, ads -> {
            ad = ads.get(0);
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }
}
