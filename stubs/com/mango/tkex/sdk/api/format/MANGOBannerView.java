/*
 * Stand-in (not the real SDK): a MANGO banner, itself the view to place. Once loaded it holds the
 * plain ad view of standin.AdViews, which reports show when attached, click when tapped and close
 * from its close control.
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mango.tkex.sdk.api.MANGOAd;
import com.mango.tkex.sdk.api.MANGOAdRequest;

import standin.AdViews;

public class MANGOBannerView extends FrameLayout {
    private final MANGOAdLoader loader = new MANGOAdLoader();
    private MANGOBannerListener listener;

    public MANGOBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        loader.placementId = placementId;
    }

    public void setListener(MANGOBannerListener listener) {
        this.listener = listener;
    }

    public void load(MANGOAdRequest request) {
        loader.load(() -> {
            removeAllViews();
            View view = AdViews.build(getContext(), "MGKK banner " + loader.placementId, listener::onAdClick, listener::onAdClose);
            AdViews.onShown(view, listener::onAdShow);
            addView(view);
            listener.onAdLoaded();
        }, error -> listener.onAdLoadFail(error));
    }

    public boolean isAdReady() {
        return loader.isReady();
    }

    public MANGOAd getMANGOAd() {
        return loader.getAd();
    }

    public void destroy() {
        loader.take();
        removeAllViews();
    }
}
