/*
 * The MGSZ network's native ad, as MGSZNativeBidSource hands it out through adChip().
 */
package com.elrinor.core.natives;

import android.view.View;

import com.mgmobisdk.api.NativeAdData;

/**
 * Adapts an MGSZ NativeAdData to BaseNativeAd. The price and view are read straight from the ad,
 * and a bidding result becomes a win or loss notice. The sz methods pass show, click and dismiss
 * events on to BaseNativeAd.
 */
public class MGSZNativeAd extends BaseNativeAd<NativeAdData> {

    public MGSZNativeAd(NativeAdData ad) {
        super(ad);
    }

    @Override
    public int getAdEcpm() {
        // The network's price is already an int and is passed through unchanged.
        return ad.getPrice();
    }

    @Override
    public View getAdView() {
        return ad.getAdView();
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

    public void szShow() {
        onShow();
    }

    public void szClick() {
        onClick();
    }

    public void szDismiss() {
        onDismiss();
    }
}
