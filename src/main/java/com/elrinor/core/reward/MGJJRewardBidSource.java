/*
 * Connects a third rewarded-video SDK to AllBidSource, where the loaded TemplateAd's controller
 * proxy handles readiness, showing, pricing and release. loadADFun records the callback and
 * AdInfoBean, initializes the SDK through MGJJInitManager with the application context, then
 * requests a muted ad with the shared load timeout. A single RewardAdListener field receives both
 * load and playback events. onAdLoaded stores the ad and reports its eCPM as the bid, while
 * exposure, click, reward and close events go to the AdEventCallback.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.RewardAdListener;
import com.mgmobijt.mob.ad.listener.RewardInfo;
import com.mgmobijt.sdk.AdLoadParams;
import com.mgmobijt.sdk.AdvistaSdk;

public class MGJJRewardBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    /**
     * Unlike the other reward sources, there is no key; initialization needs only appId.
     */
    private final String appId, slotId;
    private AdBidManager.AdBidCallback callback;
    private double price;
    /**
     * Package-private and set by the listener; null before a successful load and after destroy.
     */
    TemplateAd templateAd;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;

    public MGJJRewardBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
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
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.jt, appId, AdvistaSdk.geVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // Initialization gets the application context, while the load itself uses the original
        // context passed in.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            AdLoadParams adLoadParams = new AdLoadParams.Builder()
                    .setSposId(slotId)
                    .setMute(true)
                    .setShakeButton(true)
                    .setLoadTimeOut(BidAdapterHelper.TIMEOUT)
                    .build();
            AdvistaSdk.getInstance().loadRewardVideoAd(context, adLoadParams, rewardAdListener);
        });
    }

    @Override
    public boolean isReady() {
        // Short-circuits on null, so the proxy is queried only once an ad exists.
        return templateAd != null && templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // There is no null check, so calling this before a successful load or after destroy throws
        // NullPointerException; check isReady first. Playback events reach the caller through
        // rewardAdListener, the listener passed at load.
        templateAd.getAdControllerProxy().showAd();
    }

    @Override
    public void destroy() {
        if (templateAd != null) {
            templateAd.getAdControllerProxy().destroyAd();
            templateAd = null;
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

    /**
     * Passed to every load, so it receives both load results and playback events for this
     * instance.
     */
    RewardAdListener rewardAdListener = new RewardAdListener() {
        @Override
        public void onRewardVerify(RewardInfo rewardInfo) {
            SDKLogUtil.d(TAG, "onRewardVerify: ");
            if (adEventCallback != null) {
                adEventCallback.onReward();
            }
        }

        @Override
        public void onLoadError(int code, String message) {
            SDKLogUtil.d(TAG, "onLoadError: " + code + " msg: " + message);
            if (callback != null) {
                callback.onError(new RuntimeException(message));
            }
        }

        @Override
        public void onShowError(int code, String message) {
            SDKLogUtil.e(TAG, "onShowError: " + code + " msg: " + message);
        }

        @Override
        public void onAdLoaded(TemplateAd templateAd) {
            SDKLogUtil.d(TAG, "onAdLoaded: ");
            MGJJRewardBidSource.this.templateAd = templateAd;
            // The bid is read from the controller proxy; a proxy reporting an eCPM of 3.2 makes
            // getPrice return 3.2.
            MGJJRewardBidSource.this.price = templateAd.getAdControllerProxy().getECPM();
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onResourceReady() {
            SDKLogUtil.d(TAG, "onResourceReady: ");
        }

        @Override
        public void onAdExposure() {
            SDKLogUtil.d(TAG, "onAdExposure: ");
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onAdExposureFailed(int code, String message) {
            SDKLogUtil.d(TAG, "onAdExposureFailed: " + code + " msg: " + message);
        }

        @Override
        public void onAdClicked() {
            SDKLogUtil.d(TAG, "onAdClicked: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onAdSkipped() {
            SDKLogUtil.d(TAG, "onAdSkipped: ");
        }

        @Override
        public void onAdClosed() {
            SDKLogUtil.d(TAG, "onAdClosed: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }
    };
}
