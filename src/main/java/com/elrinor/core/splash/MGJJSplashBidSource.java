/*
 * Wraps an AdvistaSdk splash ad as a bid source. One AdListener field serves both the load and the
 * display. onAdLoaded stores the TemplateAd and reports its eCPM, and onLoadError reports the
 * failure. Exposure, click and close events go to the AdEventCallback. loadADFun initialises
 * through MGJJInitManager with the application context and then loads with the shared timeout.
 * isReady, show and destroy all go through the stored template's ad controller proxy.
 */
package com.elrinor.core.splash;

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

public class MGJJSplashBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + getClass().getSimpleName();

    private final String slotId;

    private final String appId;

    private double price;
    private AdBidManager.AdBidCallback callback;//bid的监听回调

    private AdEventCallback adEventCallback;//ad的事件回调，主要关注点击、关闭事件

    AdInfoBean adInfoBean;

    /**
     * Set only in onAdLoaded and cleared by destroy; every proxy call below depends on it.
     */
    TemplateAd templateAd;//ad的获取、展示

    //广告加载与事件监听
    AdListener adListener = new AdListener() {
        // Load failures reach the bid callback as a RuntimeException carrying the SDK message,
        // guarded by a null check.
        @Override
        public void onLoadError(int code, String message) {
            SDKLogUtil.e(TAG, "onLoadError: code : " + code + " msg: " + message);
            if (callback != null) {
                callback.onError(new RuntimeException(message));
            }
        }

        @Override
        public void onShowError(int code, String message) {
            // Show errors are only logged and send no onDismiss, so the caller is not told the
            // splash failed to appear.
            SDKLogUtil.e(TAG, "onShowError: code : " + code + " msg: " + message);
        }

        @Override
        public void onAdLoaded(TemplateAd templateAd) {
            SDKLogUtil.d(TAG, "onAdLoaded: ");
            // The qualified this is needed because the parameter has the same name as the field.
            MGJJSplashBidSource.this.templateAd = templateAd;
            // The bid price is read from the controller proxy's eCPM and used as it is.
            price = templateAd.getAdControllerProxy().getECPM();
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
            // Exposure failures are only logged; onShow fires only from onAdExposure.
            SDKLogUtil.d(TAG, "onAdExposureFailed: code : " + code + " msg: " + message);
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
            // A skip is only logged; dismissal is reported once, through onAdClosed.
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


    public MGJJSplashBidSource(String appId, String slotId) {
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

        adInfoBean = new AdInfoBean(slotId, AdChannel.jt,appId, AdvistaSdk.geVersion(),
                ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        // Init gets the application context, but the load below still uses the caller's original
        // context.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            // Requests a muted splash with the shake button enabled, using the same load timeout
            // as the other sources.
            AdLoadParams adLoadParams = new AdLoadParams.Builder()
                    .setSposId(slotId)
                    .setMute(true)
                    .setShakeButton(true)
                    .setLoadTimeOut(BidAdapterHelper.TIMEOUT)
                    .build();
            AdvistaSdk.getInstance().loadSplashAd(context, adLoadParams, adListener);
        });
    }

    @Override
    public boolean isReady() {
        // False before onAdLoaded and after destroy; otherwise the proxy decides.
        return templateAd!=null&&templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // The activity argument is unused, and templateAd must be non-null, as isReady checks.
        templateAd.getAdControllerProxy().showAd(adContainer);
    }

    @Override
    public void destroy() {
        // The null check makes a repeated destroy do nothing after the first call.
        if (templateAd!=null){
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
}
