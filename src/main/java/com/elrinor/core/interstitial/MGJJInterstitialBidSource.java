/*
 * Adapts one interstitial slot of the mgmobijt ad SDK to the AllBidSource contract that
 * AdBidManager drives. loadADFun first stores the bid callback and the channel info, then waits
 * for MGJJInitManager to finish SDK initialisation before it requests an interstitial. The shared
 * adListener receives the result: it either stores the TemplateAd and its eCPM and reports that
 * price as the bid, or reports the error. After a successful bid the caller can check isReady,
 * register an AdEventCallback and call show; exposure, click and close events are then forwarded
 * to that callback. destroy releases the ad and clears the reference, so isReady turns false.
 */
package com.elrinor.core.interstitial;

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
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.sdk.AdLoadParams;
import com.mgmobijt.sdk.AdvistaSdk;

/**
 * @Description MGJJ渠道广告
 */
public class MGJJInterstitialBidSource implements AllBidSource {
    /**
     * getAdName returns this same string, so log lines and bid reporting share one label per
     * class.
     */
    private final String TAG = "MGSDK " + getClass().getSimpleName();

    private final String appId, slotId;
    /**
     * Stays 0.0 until onAdLoaded runs; each later successful load overwrites it.
     */
    private double price;

    /**
     * Set only in onAdLoaded and cleared in destroy; show dereferences it directly, so show must
     * follow a successful load.
     */
    TemplateAd templateAd;

    private AdEventCallback adEventCallback;
    private AdBidManager.AdBidCallback callback;

    AdInfoBean adInfoBean;

    public MGJJInterstitialBidSource(String appId, String slotId) {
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

    /**
     * 加载广告
     */
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.callback = bidCallback;
        // Built before the SDK init, so adInfoBean() returns it even when loading later fails;
        // before the first loadADFun it returns null.
        adInfoBean = new AdInfoBean(slotId, AdChannel.jt, appId, AdvistaSdk.geVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The load request lives in the init completion callback, so it is never sent before the
        // SDK is initialised; init gets the application context, while the load itself gets the
        // caller's context.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            AdLoadParams params = new AdLoadParams.Builder()
                    .setSposId(slotId)
                    .setMute(true)
                    .setShakeButton(true)
                    .setLoadTimeOut(BidAdapterHelper.TIMEOUT).build();

            AdvistaSdk.getInstance().loadInterstitialAd(context, params, adListener);
        });
    }

    /**
     * 广告是否准备好了
     */
    @Override
    public boolean isReady() {
        // Both checks matter: the field is null before a load and after destroy, and a loaded ad
        // can still report that it is not ready.
        return templateAd != null && templateAd.getAdControllerProxy().isReady();
    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        templateAd.getAdControllerProxy().showAd(activity);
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
     * 销毁广告
     */
    @Override
    public void destroy() {
        // The guard makes a second destroy, or a destroy before any load, do nothing.
        if (templateAd != null) {
            templateAd.getAdControllerProxy().destroyAd();
            templateAd = null;
        }
    }

    /**
     * 监听广告事件
     */
    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    /**
     * 渠道监听
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onLoadError(int code, String msg) {
            SDKLogUtil.d(TAG, "onLoadError: " + code + " msg: " + msg);
            if (callback != null) {
                // Only msg travels to the bid manager; the numeric code appears only in the log.
                callback.onError(new RuntimeException(msg));
            }
        }

        @Override
        public void onShowError(int code, String msg) {
            // Show errors are only logged; no AdEventCallback method is called.
            SDKLogUtil.e(TAG, "onShowError: " + code + " msg: " + msg);
        }

        @Override
        public void onAdLoaded(TemplateAd ad) {
            // Stored before onSuccess so that anything the bid manager does inside onSuccess, such
            // as isReady or show, already sees the ad.
            templateAd = ad;
            // Read from the loaded ad's controller, so getPrice afterwards returns exactly the
            // value sent in the bid.
            price = ad.getAdControllerProxy().getECPM();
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
        public void onAdExposureFailed(int code, String msg) {
            SDKLogUtil.e(TAG, "onAdExposureFailed: " + code + " msg: " + msg);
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
