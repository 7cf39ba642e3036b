/*
 * The Mg network's native ad, as the MgNativeBidSource hands it out through adChip().
 */
package com.elrinor.core.natives;

import android.view.View;

import org.rawdogging.ad.sdk.core.natives.NativeAdChip;

/**
 * Adapts a NativeAdChip to BaseNativeAd. The price is supplied at construction and stored, and
 * getAdEcpm reports that stored price rather than asking the chip. A bidding result becomes a win
 * or loss notice. The mg methods pass show, click and dismiss events on to BaseNativeAd.
 */
public class MGNativeAd extends BaseNativeAd<NativeAdChip> {
    private final double price;

    public MGNativeAd(NativeAdChip ad, double price) {
        super(ad);
        this.price = price;
    }

    @Override
    public int getAdEcpm() {
        // The cast truncates, so a price of 35.9 reports 35.
        return (int) price;
    }

    @Override
    public View getAdView() {
        return ad.getView();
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

    public void mgShow() {
        onShow();
    }

    public void mgClick() {
        onClick();
    }

    public void mgDismiss() {
        onDismiss();
    }
}
