/*
 * Stand-in (not the real SDK): one Baidu ad of any format, by ad place id. A fill loads and caches
 * at once; show puts it into a container (splash, feed) or over an Activity (interstitial).
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.ViewGroup;

import standin.FormatAd;

public class BaiduAd extends FormatAd {
    protected final BaiduAdListener listener;

    public BaiduAd(String adPlaceId, BaiduAdListener listener) {
        super(adPlaceId, "Baidu ad");
        this.listener = listener;
    }

    public void load() {
        startLoad();
    }

    public void show(ViewGroup container) {
        showIn(container);
    }

    public void show(Activity activity) {
        showOver(activity);
    }

    @Override
    protected void onFilled() {
        listener.onAdLoaded();
        listener.onAdCacheSuccess();
    }

    @Override
    protected void onNoFill(String message) {
        listener.onAdFailed(message);
    }

    @Override
    protected void onShown() {
        listener.onAdShow();
    }

    @Override
    protected void onClicked() {
        listener.onAdClick();
    }

    @Override
    protected void onClosed() {
        listener.onAdClose();
    }
}
