/*
 * The MGHX network's express feed ad, as MGHXBannerBidSource wraps it once it has rendered.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAd;

public class MGHXNativeAd extends BaseNativeAd<SAExpressFeedAd> {
    private final View adView;
    /**
     * The loader the ad came from, held as long as the ad is.
     */
    private final SAAllianceAd allianceAd;

    public MGHXNativeAd(SAExpressFeedAd ad, View adView, SAAllianceAd allianceAd) {
        super(ad);
        this.adView = adView;
        this.allianceAd = allianceAd;
    }

    @Override
    public int getAdEcpm() {
        return (int) Double.parseDouble(ad.getECPM());
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    protected void setBindingResult(boolean isWin, int lastBidPrice, int lastWinPrice, int lastPrice) {
        if (isWin) {
            ad.sendWinNotice(lastPrice);
        } else {
            ad.sendLossNotice(lastWinPrice);
        }
    }

    public void ytShow() {
        onShow();
    }

    public void ytClick() {
        onClick();
    }

    public void ytDismiss() {
        onDismiss();
    }
}
