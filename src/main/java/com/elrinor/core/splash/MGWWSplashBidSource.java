/*
 * Adapts a splash slot of a fourth ad SDK to AllBidSource. loadADFun stores the bid callback and
 * an AdInfoBean, then, after MGWWInitManager finishes setup with appId and key, creates a
 * WMAdSplashad and loads the slot with the shared mSplashAdListener. The listener treats
 * onAdRequest as the bid point, reading getECPM into price and calling onSuccess, while onNoAd
 * reports its message as an error. Exposure, click and dismissal are forwarded to the
 * AdEventCallback, and zoom-out events are only logged.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdSplashad;
import com.mgmobimw.common.Ilistener.XAdSplashListener;
import com.mgmobimw.common.bean.WMAdSlot;

public final class MGWWSplashBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    private final String slotId;
    private final String appId;
    private final String key;
    private WMAdSplashad wmAdSplashad;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    /**
     * ECPM read from the ad in onAdRequest; 0.0 until then.
     */
    private double price;
    /**
     * True from onAdRequest until the next load.
     */
    private boolean loaded;

    public MGWWSplashBidSource(String appId, String slotId, String key) {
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

    AdInfoBean adInfoBean;

    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.adEventCallback = eventCallback;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        loaded = false;
        adInfoBean = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGWWInitManager.getInstance().initSDK(context, appId, key,() -> {
            WMAdSlot wmAdSlot = new WMAdSlot.Builder().setSlotId(slotId).builder();
            // A new ad object is made on every load and stored before load is called, so
            // onAdRequest can read its ECPM.
            wmAdSplashad = new WMAdSplashad();
            wmAdSplashad.load(wmAdSlot, mSplashAdListener);
        });

    }

    /**
     * Created with the instance; it reads the outer wmAdSplashad and callback and writes price.
     */
    private final XAdSplashListener mSplashAdListener = new XAdSplashListener() {

        @Override
        public void onExposure() {
            SDKLogUtil.d(TAG, "广告曝光");
            if(adEventCallback!=null)   adEventCallback.onShow();
        }

        @Override
        public void onAdDismissed() {
            SDKLogUtil.d(TAG, "广告关闭，可进行跳转主页面的处理");
            if(adEventCallback!=null)   adEventCallback.onDismiss();
        }

        @Override
        public void onAdZoomOut() {
            SDKLogUtil.d(TAG, "广告进入小窗（部分需求方平台支持）");
        }

        @Override
        public void onAdZoomOutClick() {
            SDKLogUtil.d(TAG, "广告进入小窗点击（部分需求方平台支持）");
        }

        @Override
        public void onAdZoomOutDismissed() {
            SDKLogUtil.d(TAG, "广告小窗关闭（部分需求方平台支持）");
        }

        @Override
        public void onClick() {
            SDKLogUtil.d(TAG, "广告点击");
            if(adEventCallback!=null)   adEventCallback.onClick();

        }

        @Override
        public void onAdRequest() {
            SDKLogUtil.d(TAG, "广告请求成功");
            // The null check means a request completing after destroy reports no price.
            if (wmAdSplashad != null) {
                price = wmAdSplashad.getECPM();
                loaded = true;
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }

        }

        @Override
        public void onNoAd(String message) {
            SDKLogUtil.e(TAG, "广告请求失败:" + message);
            if (callback != null) {
                // The SDK's failure text becomes the exception message passed to the bid manager.
                callback.onError(new RuntimeException(message));
            }

        }
    };

    @Override
    public boolean isReady() {
        // The ad object is created in the init lambda; onAdRequest must also have reported it.
        return wmAdSplashad != null && loaded;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // The null guard makes show a no-op before init completes or after destroy.
        if (wmAdSplashad != null) {
            wmAdSplashad.show(container);
        }
    }

    @Override
    public void destroy() {
        // Dropping callback stops later listener results from reaching the bid manager.
        wmAdSplashad = null;
        callback = null;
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
