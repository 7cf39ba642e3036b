/*
 * Stand-in (not the real SDK): an AdGainSdk banner. Once loaded its view is the plain ad view of
 * standin.AdViews, built with the SDK's context; it reports show when attached, click when
 * tapped and close from its close control.
 */
package com.mgmobisdk.api;

import android.view.View;

import com.mgmobisdk.AdGainSdk;

import standin.AdViews;

public class BannerAd {
    private final AdRequest request;
    private final BannerAdListener listener;
    private int bidPrice;
    private View bannerView;

    public BannerAd(AdRequest request, BannerAdListener listener, boolean autoRefresh, boolean showClose) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        request.load(price -> {
            bidPrice = price;
            bannerView = AdViews.build(AdGainSdk.getContext(), "MGSZ banner " + request.getCodeId(), listener::onBannerAdClick, listener::onBannerAdClosed);
            AdViews.onShown(bannerView, listener::onBannerAdShow);
            listener.onBannerAdLoadSuccess();
        }, listener::onBannerAdLoadError);
    }

    public boolean isReady() {
        return bannerView != null;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroyAd() {
        if (bannerView != null) {
            AdViews.remove(bannerView);
            bannerView = null;
        }
    }
}
