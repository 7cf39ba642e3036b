/*
 * The MGWW network's native express ad, as MGWWNativeBidSource hands it out once it has
 * rendered.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.mgmobimw.appsdkdex.ads.WMAdNativeExpress;

/**
 * Adapts a WMAdNativeExpress to BaseNativeAd. The rendered view is passed in and held, not fetched
 * from the ad. A bidding result becomes a win or loss notice. The wm methods pass show, click and
 * dismiss events on to BaseNativeAd.
 */
public class MGWWNativeAd extends BaseNativeAd<WMAdNativeExpress> {
    private final View adView;

    public MGWWNativeAd(WMAdNativeExpress ad, View adView) {
        super(ad);
        this.adView = adView;
    }

    @Override
    public int getAdEcpm() {
        // The cast truncates any fractional eCPM.
        return (int) ad.getECPM();
    }

    @Override
    public View getAdView() {
        return adView;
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

    public void wmShow() {
        onShow();
    }

    public void wmClick() {
        onClick();
    }

    public void wmDismiss() {
        onDismiss();
    }
}
