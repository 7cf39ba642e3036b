/*
 * The MGMM network's feed ad, as MGMMNativeBidSource hands it out through adChip().
 */
package com.elrinor.core.natives;

import android.content.Context;
import android.view.View;

import com.mgmobim.core.ad.recycler.RecyclerAdData;

/**
 * Adapts an MGMM RecyclerAdData to BaseNativeAd. The Context is kept because the ad builds its
 * express view from a Context. A bidding result becomes a win or loss notice to the network. The
 * ms methods pass the network's show, click and dismiss events on to BaseNativeAd's handlers.
 */
public class MGMMNativeAd extends BaseNativeAd<RecyclerAdData> {
    private final Context context;

    public MGMMNativeAd(Context context, RecyclerAdData ad) {
        super(ad);
        this.context = context;
    }

    @Override
    public int getAdEcpm() {
        // The eCPM string is parsed as a double and then truncated, so "12.7" gives 12. A null or
        // non-numeric string throws.
        return (int) Double.parseDouble(ad.getData().getEcpm());
    }

    @Override
    public View getAdView() {
        // The view is requested from the ad on each call; it is not cached here.
        return ad.getExpressAdView(context);
    }

    @Override
    protected void setBindingResult(boolean isWin, int lastBidPrice, int lastWinPrice, int lastPrice) {
        // A win sends lastPrice and a loss sends lastWinPrice.
        if (isWin) {
            ad.sendWinNotice(lastPrice);
        } else {
            ad.sendLossNotice(lastWinPrice);
        }
    }

    public void msShow() {
        onShow();
    }

    public void msClick() {
        onClick();
    }

    public void msDismiss() {
        onDismiss();
    }
}
