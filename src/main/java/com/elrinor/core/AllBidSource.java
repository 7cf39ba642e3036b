/*
 * One bid source: one ad network and one ad format. loadADFun asks the network for an ad and
 * reports its price, or an error, through AdBidManager.AdBidCallback; the caller then shows the
 * winner and hears its events through AdEventCallback.
 */
package com.elrinor.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.utils.model.AdInfoBean;

public interface AllBidSource {

    String getAdName();

    String getSlotId();

    void loadADFun(Context context, AdBidManager.AdBidCallback callback);

    boolean isReady();

    void show(Activity activity, ViewGroup container);

    void destroy();

    void setAdEventCallback(AdEventCallback adEventCallback);

    AdInfoBean adInfoBean();

    double getPrice();

    /**
     * The loaded banner's view; only banner sources override it.
     */
    default View getBannerView() {
        return null;
    }

    /**
     * The loaded native ad (a BaseNativeAd); only native sources override it.
     */
    default Object adChip() {
        return null;
    }

    interface AdEventCallback {
        void onShow();

        void onClick();

        void onDismiss();

        void onReward();

        void onRewardVideoPlayStart();

        void onRewardedVideoAdPlayEnd();
    }
}
