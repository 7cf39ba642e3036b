/*
 * Exposes another network's unified native ad through the same bid source contract. loadADFun
 * stores the callback and builds the AdInfoBean. After init it creates and loads a NativeUnifiedAd
 * that reports to the shared loadListener field. On load, the first NativeAdData is wrapped in
 * MGSZNativeAd, given nativeAdAllEventListener, and its price is reported to the bid callback.
 * Exposure, click and close go first to the AdEventCallback and then to the wrapper.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobisdk.AdGainSdk;
import com.mgmobisdk.api.AdError;
import com.mgmobisdk.api.AdRequest;
import com.mgmobisdk.api.NativeAdAllEventListener;
import com.mgmobisdk.api.NativeAdData;
import com.mgmobisdk.api.NativeAdLoadListener;
import com.mgmobisdk.api.NativeUnifiedAd;

import java.util.List;

public final class MGSZNativeBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();

    private final String appId;
    private final String slotId;

    public MGSZNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;

    /**
     * Returned by adChip(); null until onAdLoad runs, cleared when a load starts.
     */
    MGSZNativeAd szNativeAd;

    @Override
    public Object adChip() {
        return szNativeAd;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
    /**
     * Assigned inside the init callback just before loadAd; isReady also waits for the wrapper.
     */
    private NativeUnifiedAd nativeAd;

    AdInfoBean adInfoBean;
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        // No context is kept here because the wrapper is built from the ad data alone.
        this.callback = callback;
        // Cleared before the new request so isReady stays false until this load's data arrives.
        szNativeAd = null;

        adInfoBean = new AdInfoBean(slotId, AdChannel.szyd, appId, AdGainSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));


        // 初始化SDK
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest adRequest = new AdRequest.Builder().setCodeId(slotId).build();
            // The listener is a field, so every load on this instance reuses the same object and
            // writes into the same fields.
            nativeAd = new NativeUnifiedAd(adRequest, loadListener);
            nativeAd.loadAd();
        });
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && szNativeAd != null;
    }

    @Override
    public void destroy() {
        nativeAd = null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {

    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    private double price;

    @Override
    public double getPrice() {
        return price;
    }

    private NativeAdData nativeAdData;

    /**
     * Field initializers run before the constructor body; the anonymous listener reads callback
     * and adEventCallback only when an event fires, so later assignments are seen.
     */
    NativeAdLoadListener loadListener = new NativeAdLoadListener() {
        @Override
        public void onAdError(AdError adError) {
            SDKLogUtil.d(TAG, "----onAdError----------:" + adError.toString());
            if (callback != null) {
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onAdLoad(List<NativeAdData> nativeAdDataList) {
            SDKLogUtil.d(TAG, "----onAdLoad----------:" + nativeAdDataList.size());

            // Only the first item is used; an empty list throws IndexOutOfBoundsException before
            // any callback.
            nativeAdData = nativeAdDataList.get(0);
            szNativeAd = new MGSZNativeAd(nativeAdData);

            // The event listener is attached before the price is reported, so events after
            // onSuccess are already routed.
            nativeAdData.setNativeAdEventListener(nativeAdAllEventListener);

            // The price comes from the same first element as nativeAdData and needs no parsing.
            price = nativeAdDataList.get(0).getPrice();
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

    };

    /**
     * Each event checks both targets for null, since events may arrive before a callback is set or
     * after the wrapper is gone.
     */
    NativeAdAllEventListener nativeAdAllEventListener = new NativeAdAllEventListener() {
        @Override
        public void onAdExposed() {
            SDKLogUtil.d(TAG, "onAdExposed: ");
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
            if (szNativeAd != null) {
                szNativeAd.szShow();
            }
        }

        @Override
        public void onAdClicked() {
            SDKLogUtil.d(TAG, "onAdClicked: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
            if (szNativeAd != null) {
                szNativeAd.szClick();
            }

        }

        @Override
        public void onAdRenderFail(AdError adError) {
            SDKLogUtil.d(TAG, "onAdRenderFail: ");

        }

        @Override
        public void onAdClose(View view) {
            SDKLogUtil.d(TAG, "onAdClose: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
            if (szNativeAd != null) {
                szNativeAd.szDismiss();
            }
        }
    };
}
