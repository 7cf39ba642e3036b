/*
 * The MGFF network's native ad, as MGFFNativeBidSource hands it out through adChip() once it
 * has rendered.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.mgmobi.adsdk.lib.interf.PtgNativeExpressAd;

/**
 * Adapts a PtgNativeExpressAd to BaseNativeAd. The price comes from the ad's own eCPM and the view
 * from its express view. A bidding result becomes a win or loss notification to the network. The
 * fw methods pass the network's show, click and dismiss events on to BaseNativeAd's handlers.
 */
public class MGFFNativeAd extends BaseNativeAd<PtgNativeExpressAd> {

    public MGFFNativeAd(PtgNativeExpressAd ad) {
        super(ad);
    }

    @Override
    public int getAdEcpm() {
        return ad.getEcpm();
    }

    @Override
    public View getAdView() {
        return ad.getExpressAdView();
    }

    @Override
    protected void setBindingResult(boolean isWin, int lastBidPrice, int lastWinPrice, int lastPrice) {
        // A win sends lastPrice to the network and a loss sends lastWinPrice.
        if (isWin) {
            ad.sendWinNotification(lastPrice);
        } else {
            ad.sendLossNotification(lastWinPrice);
        }
    }

    public void fwShow() {
        onShow();
    }

    public void fwClick() {
        onClick();
    }

    public void fwDismiss() {
        onDismiss();
    }
}
