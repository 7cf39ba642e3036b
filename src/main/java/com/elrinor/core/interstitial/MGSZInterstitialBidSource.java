/*
 * Adapts one interstitial slot of the mgmobisdk SDK to AllBidSource. loadADFun stores the bid
 * callback and the channel info, waits for MGSZInitManager to initialise the SDK, then creates an
 * InterstitialAd for the slot with the shared listener and starts loading it. When the load
 * succeeds, the listener reads the bid price from the held ad and reports it; show, click and
 * close events are forwarded to the AdEventCallback. isReady and destroy depend only on whether
 * mInterstitialAd is held.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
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
import com.mgmobisdk.api.InterstitialAd;
import com.mgmobisdk.api.InterstitialAdListener;

/**
 * @Description MGSZ渠道插屏
 */
public class MGSZInterstitialBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + getClass().getSimpleName();

    private AdEventCallback adEventCallback;
    private AdBidManager.AdBidCallback callback;

    private final String appId, slotId;
    private double price;

    private InterstitialAd mInterstitialAd;
    /**
     * True from onInterstitialAdLoadSuccess until the next load.
     */
    private boolean loaded;

    AdInfoBean adInfoBean;

    public MGSZInterstitialBidSource(String appId, String tempId) {
        this.appId = appId;
        this.slotId = tempId;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.callback = bidCallback;
        loaded = false;
        // Built before init, so the channel info exists even if the ad never loads.
        adInfoBean = new AdInfoBean(slotId, AdChannel.szyd, appId, AdGainSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest adRequest = new AdRequest.Builder()
                    .setCodeId(slotId)
                    .build();

            // The field is assigned before loadAd, so onInterstitialAdLoadSuccess can read the
            // price from it.
            mInterstitialAd = new InterstitialAd(adRequest, listener);
            mInterstitialAd.loadAd();
        });

    }

    /**
     * 广告是否准备好了
     */
    @Override
    public boolean isReady() {
        // The reference is set as soon as the ad object is created in the init callback; the
        // load must also have succeeded.
        return mInterstitialAd != null && loaded;
    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        // Dereferences the field without a check, so destroy must not come before show.
        mInterstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; isReady is false afterwards and a later load-success
        // callback finds null and reports nothing.
        mInterstitialAd = null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    /**
     * 广告渠道信息
     */
    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    /**
     * 获取广告价格
     */
    @Override
    public double getPrice() {
        return price;
    }

    /**
     * 渠道监听
     */
    InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadError(AdError adError) {
            SDKLogUtil.d(TAG, "onInterstitialAdLoadError: " + adError.getErrorCode() + " msg: " + adError.getMessage());
            if (callback != null) {
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onInterstitialAdLoadSuccess() {
            SDKLogUtil.d(TAG, "onInterstitialAdLoadSuccess: ");
            // The null check covers destroy having cleared the field before this callback arrives.
            if (mInterstitialAd != null) {
                // Read from the ad after the load succeeds and stored before onSuccess, so
                // getPrice matches the reported bid.
                price = mInterstitialAd.getBidPrice();
                loaded = true;
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public void onInterstitialAdLoadCached() {
            // The cached notice and the play-end and show-error events are only logged; the bid is
            // reported from load success alone.
            SDKLogUtil.d(TAG, "onInterstitialAdLoadCached: ");
        }

        @Override
        public void onInterstitialAdShow() {
            SDKLogUtil.d(TAG, "onInterstitialAdShow: ");
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onInterstitialAdPlayEnd() {
            SDKLogUtil.d(TAG, "onInterstitialAdPlayEnd: ");
        }

        @Override
        public void onInterstitialAdClick() {
            SDKLogUtil.d(TAG, "onInterstitialAdClick: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onInterstitialAdClosed() {
            SDKLogUtil.d(TAG, "onInterstitialAdClosed: ");
            // Closing maps to onDismiss.
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onInterstitialAdShowError(AdError adError) {
            SDKLogUtil.e(TAG, "onInterstitialAdShowError: " + adError.getMessage());
        }
    };
}
