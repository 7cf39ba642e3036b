/*
 * Wraps a PtgAdSdk splash ad as a bid source. loadADFun saves the callback and ad info and
 * measures the real screen in dp. Once MGFFInitManager has initialised the SDK, it requests a
 * splash sized to the whole screen. The load listener keeps the returned PtgSplashAd in ptgSplashAd
 * and reports its eCPM as the bid price. show then attaches an interaction listener that turns
 * click, show, skip, time-out and render-error events into AdEventCallback calls, and displays the
 * ad in the given container.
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
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.mgmobi.adsdk.lib.interf.PtgSplashAd;
import com.mgmobi.adsdk.lib.model.AdError;
import com.mgmobi.adsdk.lib.model.AdSlot;
import com.mgmobi.adsdk.lib.provider.PtgAdNative;
import com.mgmobi.adsdk.lib.utils.dev.ScreenUtils;

public class MGFFSplashBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + getClass().getSimpleName();

    private final String slotId;

    private final String appId;

    private final String key;

    private double price;

    private AdBidManager.AdBidCallback callback;//bid的监听回调

    private AdEventCallback adEventCallback;//ad的事件回调，主要关注点击、关闭事件

    AdInfoBean adInfoBean;

    /**
     * Set only by onSplashAdLoad and cleared by destroy; isReady checks it for null before asking
     * the SDK.
     */
    private PtgSplashAd ptgSplashAd;//ad的获取、展示


    public MGFFSplashBidSource(String appId, String slotId,String key) {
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
        this.callback = callback;

        // The SDK version comes from PtgAdSdk's config and is recorded together with the device
        // identifiers for this bid.
        adInfoBean = new AdInfoBean(slotId, AdChannel.fw,appId, PtgAdSdk.getConfig().getSdkVersionName(),
                ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));


        //获取物理屏幕宽高
        float width = ScreenUtils.getScreenRealWidth(context);
        float height = ScreenUtils.getScreenRealHeight(context);
        //转成 dp 宽高
        float dpWidth = ScreenUtils.px2dp(width);
        // The slot's accepted size is given in dp, so both pixel values are converted; for
        // example, 1080 px at a density factor of 3 becomes 360 dp.
        float dpHeight = ScreenUtils.px2dp(height);
        // The lambda captures the dp size measured before init, so the request uses the screen
        // size from the moment loadADFun was called.
        MGFFInitManager.getInstance().initSDK(context, appId, key, () -> {
            AdSlot slot = new AdSlot.Builder().setPtgSlotId(slotId).setExpressViewAcceptedDpSize(dpWidth, dpHeight).build();
            PtgAdSdk.get().loadSplashAd(context, slot, buildSplashAdListener());
        });
    }

    @Override
    public boolean isReady() {
        // False before a successful load and after destroy; otherwise the SDK's own readiness
        // decides.
        return ptgSplashAd!=null&&ptgSplashAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // The listener is set before showAd so that the first show event already reaches
        // adEventCallback; this expects ptgSplashAd to be non-null, as isReady checks.
        ptgSplashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                SDKLogUtil.d(TAG, "onAdClicked: ");
                if (adEventCallback!= null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdShow() {
                SDKLogUtil.d(TAG, "onAdShow: ");
                if (adEventCallback!= null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdSkip() {
                SDKLogUtil.d(TAG, "onAdSkip: ");
                if (adEventCallback!= null) {
                    adEventCallback.onDismiss();
                }
            }

            // Skip, countdown end and render failure all map to onDismiss, so the caller gets one
            // close signal whichever way the splash ends.
            @Override
            public void onAdTimeOver() {
                SDKLogUtil.d(TAG, "onAdTimeOver: ");
                if (adEventCallback!= null) {
                    adEventCallback.onDismiss();
                }
            }

            // A successful render is only logged; onShow comes from onAdShow instead.
            @Override
            public void onRenderSuccess() {
                SDKLogUtil.d(TAG, "onRenderSuccess: ");
            }

            @Override
            public void onRenderError(AdError adError) {
                SDKLogUtil.d(TAG, "onRenderError: ");
                if (adEventCallback!= null) {
                    adEventCallback.onDismiss();
                }
            }
        });
        ptgSplashAd.showAd(adContainer);
    }

    @Override
    public void destroy() {
        // The null check makes a repeated destroy do nothing after the first call.
        if (ptgSplashAd!=null){
            ptgSplashAd.destroy();
            ptgSplashAd =null;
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

    private PtgAdNative.SplashAdListener buildSplashAdListener() {
        return new PtgAdNative.SplashAdListener() {
            @Override
            public void onTimeout() {
                SDKLogUtil.d(TAG, "onTimeout: ");
                if (callback != null) {
                    callback.onError(new RuntimeException("onTimeout"));
                }
            }

            @Override
            public void onSplashAdLoad(PtgSplashAd ad) {
                ptgSplashAd = ad;
                // The eCPM is taken as it is, with no rounding, unlike the rewarded source.
                price = ad.getEcpm();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }

            @Override
            public void onError(AdError adError) {
                SDKLogUtil.d(TAG, "onError: " + adError.getErrorCode() + " msg: " + adError.getMessage());
                // The SDK message is wrapped in a RuntimeException for the bid callback. The
                // callback is used without a null check, so this relies on loadADFun having set
                // it.
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        };
    }
}
