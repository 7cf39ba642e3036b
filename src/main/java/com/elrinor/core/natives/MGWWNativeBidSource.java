/*
 * Bid source for an express native ad whose load ends in a rendered View. loadADFun stores the
 * callback, builds the AdInfoBean and clears earlier state. After init, which also needs key, it
 * constructs WMAdNativeExpress with loadListener. Success is reported only from onRenderSuccess,
 * which keeps the view, wraps ad and view in MGWWNativeAd and reports getECPM. onNoAd reports an
 * error.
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
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdNativeExpress;
import com.mgmobimw.common.Ilistener.XAdNativeExpressListener;
import com.mgmobimw.common.bean.WMAdSlot;

public final class MGWWNativeBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();

    private final String appId;
    private final String slotId;
    /**
     * Used only as an extra argument to the init manager.
     */
    private final String key;

    public MGWWNativeBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;

    MGWWNativeAd wwNativeAd;

    @Override
    public Object adChip() {
        return wwNativeAd;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    private WMAdNativeExpress wmAdNativeExpress;
    /**
     * Volatile so that a view stored in onRenderSuccess, on whatever thread the SDK uses, is
     * visible to isReady on another thread.
     */
    private volatile View adView;

    AdInfoBean adInfoBean;

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;

        adInfoBean = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // Cleared before the new request so isReady stays false until this load renders.
        adView = null;
        wmAdNativeExpress = null;
        // 初始化SDK
        MGWWInitManager.getInstance().initSDK(context, appId, key, () -> {
            WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                    .setSlotId(slotId)
                    .builder();

            // Assigned only inside the init callback, so it stays null until init completes;
            // onRenderSuccess checks for that before wrapping.
            wmAdNativeExpress = new WMAdNativeExpress(wmAdSlot, loadListener);
        });
    }

    @Override
    public boolean isReady() {
        // Both the express ad and a rendered view are required.
        return wmAdNativeExpress != null && adView != null;
    }

    @Override
    public void destroy() {
        wmAdNativeExpress = null;
        adView = null;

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


    /**
     * 加载监听
     */
    XAdNativeExpressListener loadListener = new XAdNativeExpressListener() {

        @Override
        public void onAdRequest() {
            SDKLogUtil.d(TAG, "onInterstitialAdLoadSuccess: ");

        }

        @Override
        public void onRenderSuccess(View adView, int width, int height) {
            SDKLogUtil.d(TAG, "onRenderSuccess: ");
            // The view is stored even when the wrapper cannot be built; the wrapper, price and
            // callback are updated only if both the express ad and the callback exist.
            MGWWNativeBidSource.this.adView = adView;
            if (wmAdNativeExpress != null && callback != null) {
                wwNativeAd = new MGWWNativeAd(wmAdNativeExpress, adView);
                // The price is read from the express ad after rendering, not from the render
                // callback's arguments.
                price = wmAdNativeExpress.getECPM();
                callback.onSuccess(price);
            }

        }


        @Override
        public void onExposure() {
            SDKLogUtil.d(TAG, "onExposure: ");

            if (wwNativeAd != null) {
                wwNativeAd.wmShow();
            }
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onClick() {
            SDKLogUtil.d(TAG, "onClick: ");

            if (wwNativeAd != null) {
                wwNativeAd.wmClick();
            }
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }


        @Override
        public void onAdClose() {
            SDKLogUtil.d(TAG, "onAdClose: ");

            if (wwNativeAd != null) {
                wwNativeAd.wmDismiss();
            }
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onNoAd(String msg) {
            SDKLogUtil.d(TAG, "onNoAd: " + msg);
            if (callback != null) {
                // The SDK's message becomes the exception message.
                callback.onError(new RuntimeException(msg));
            }
        }

        @Override
        public void onADIsVideo(boolean isVideo) {
        }
    };

}
