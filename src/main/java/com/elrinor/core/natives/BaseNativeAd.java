/*
 * Holds one network-specific native ad object of type T. Subclasses get default behaviour for
 * express rendering, event logging and destruction, and must supply the eCPM, the view and the
 * handling of bidding results.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.elrinor.core.utils.SDKLogUtil;

public abstract class BaseNativeAd<T> {
    protected final T ad;
    private final String TAG = "MGSDK " + getClass().getSimpleName();

    protected BaseNativeAd(T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }

    /**
     * Defaults to true; a subclass overrides it to report a format that is not express.
     */
    public boolean isNativeExpress() {
        return true;
    }

    public void destroy() {

    }

    public abstract int getAdEcpm();

    public abstract View getAdView();

    public String getVideoUrl() {
        return "";
    }

    public void onClick() {
        SDKLogUtil.d(TAG, "onClick: ");
    }

    public void onDismiss() {
        SDKLogUtil.d(TAG, "onDismiss: ");
    }

    public void onShow() {
        SDKLogUtil.d(TAG, "onShow: ");
    }

    /**
     * Public entry point that passes all four values unchanged to the subclass's setBindingResult.
     */
    public void biddingResult(boolean isWin, int lastBidPrice, int lastWinPrice, int lastPrice) {
        setBindingResult(isWin, lastBidPrice, lastWinPrice, lastPrice);
    }

    protected abstract void setBindingResult(boolean isWin, int lastBidPrice, int lastWinPrice, int lastPrice);

}
