/*
 * Adapts one reward-video SDK to the AllBidSource contract so the bidding layer can load, price,
 * show and release a rewarded ad from a single slot. loadADFun records the bid callback and an
 * AdInfoBean, initializes the SDK through MGFFInitManager, and only then requests the ad. The load
 * listener stores the returned ad and its eCPM and reports that eCPM as the bid. show attaches an
 * interaction listener that forwards show, click, reward and dismiss events to the
 * AdEventCallback, so that callback must be set before show for those events to reach the caller.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.mgmobi.adsdk.lib.interf.PtgRewardVideoAd;
import com.mgmobi.adsdk.lib.model.AdError;
import com.mgmobi.adsdk.lib.model.AdSlot;
import com.mgmobi.adsdk.lib.provider.PtgAdNative;
import com.mgmobi.adsdk.lib.utils.dev.ScreenUtils;

public class MGFFRewardBidSource implements AllBidSource {
    /**
     * Uses the runtime simple class name, so a subclass reports its own name both in logs and from
     * getAdName.
     */
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    private final String appId, slotId,key;
    private AdBidManager.AdBidCallback callback;
    /**
     * Stays 0.0 until a load succeeds; getPrice returns it unchanged, so reading it before
     * onSuccess gives zero.
     */
    private double price;
    /**
     * Set only by the load listener and cleared by destroy; null means nothing is loaded or the ad
     * was released.
     */
    private PtgRewardVideoAd ptgRewardVideoAd;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;

    public MGFFRewardBidSource(String appId, String slotId,String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        // Each load overwrites the callback, so whichever load finishes reports to the most
        // recently passed callback.
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The full physical screen size is measured in pixels and converted to dp, so the express
        // view is requested at whole-screen size.
        float realWidth = ScreenUtils.getScreenRealWidth(context);
        float realHeight = ScreenUtils.getScreenRealHeight(context);
        float dp_width = ScreenUtils.px2dp(realWidth);
        float dp_height = ScreenUtils.px2dp(realHeight);

        // The slot is built and the ad requested only inside the init completion callback, so no
        // load reaches the SDK before initialization finishes.
        MGFFInitManager.getInstance().initSDK(context, appId,key, () -> {
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(slotId)
                    .setExpressViewAcceptedDpSize(dp_width, dp_height)
                    .build();
            PtgAdSdk.get().loadRewardVideoAd(context, adSlot, buildSplashAdListener());
        });
    }

    @Override
    public boolean isReady() {
        // Requires both a stored ad and the SDK's own readiness flag, so it returns false before a
        // load, after destroy, and whenever the SDK reports the ad as not ready.
        return ptgRewardVideoAd != null && ptgRewardVideoAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // The stored ad is used without a null check, so callers must confirm isReady first. The
        // listener is attached before showRewardVideoAd is called.
        ptgRewardVideoAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
                SDKLogUtil.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdVideoBarClick() {
                if (adEventCallback != null) {
                    adEventCallback.onClick();

                }
                SDKLogUtil.d(TAG, "onAdVideoBarClick: ");

            }

            @Override
            public void onAdClose() {
                SDKLogUtil.d(TAG, "onAdClose: ");

                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onRenderError(AdError adError) {
                SDKLogUtil.d(TAG, "onRenderError: ");

            }

            @Override
            public void onVideoComplete() {
                SDKLogUtil.d(TAG, "onVideoComplete: ");

            }

            @Override
            public void onVideoError(int code, String message) {
                SDKLogUtil.d(TAG, "onVideoError: ");

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, Bundle bundle) {
                SDKLogUtil.d(TAG, "onRewardVerify: ");
                // Only a passed verification grants the reward.
                if (rewardVerify && adEventCallback != null) {
                    adEventCallback.onReward();
                }
            }

            @Override
            public void onSkippedVideo() {
                // A skip is not a close: onAdClose still follows and reports the dismiss.
                SDKLogUtil.d(TAG, "onSkippedVideo: ");
            }

            @Override
            public void onVideoStart() {
                SDKLogUtil.d(TAG, "onVideoStart: ");

            }

            @Override
            public void onVideoPause() {
                SDKLogUtil.d(TAG, "onVideoPause: ");

            }

            @Override
            public void onVideoResume() {
                SDKLogUtil.d(TAG, "onVideoResume: ");

            }

            @Override
            public void onVideoProgressUpdate(long current, long duration) {
                SDKLogUtil.d(TAG, "onVideoProgressUpdate: ");

            }
        });
        ptgRewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void destroy() {
        // Releasing the ad and nulling the reference makes isReady return false and turns repeated
        // destroy calls into no-ops.
        if (ptgRewardVideoAd != null) {
            ptgRewardVideoAd.destroy();
            ptgRewardVideoAd = null;
        }

    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public double getPrice() {
        return price;
    }


    private PtgAdNative.RewardVideoAdListener buildSplashAdListener() {
        return new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onError(AdError adError) {
                if (callback != null) {
                    // Wraps the SDK error as a RuntimeException whose message is the error's
                    // string form.
                    callback.onError(new RuntimeException(String.valueOf(adError)));
                }
            }

            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd rewardVideoAd) {
                // The ad is stored before the bid is reported, so a callback that immediately
                // checks isReady or calls show finds it.
                ptgRewardVideoAd = rewardVideoAd;
                // For example, an ad reporting an eCPM of 8.0 makes both getPrice and the
                // onSuccess argument 8.0.
                price = rewardVideoAd.getEcpm();
                if (callback != null) {
                    callback.onSuccess(MGFFRewardBidSource.this.price);
                }
            }
        };
    }
}
