/*
 * Adapts one native express slot of PtgAdSdk to the AllBidSource contract. loadADFun stores the
 * bid callback and the metadata, waits for MGFFInitManager to initialize, then requests a
 * template-rendered ad. A loaded ad is kept in adChip, given an interaction listener and rendered.
 * Only a successful render wraps it in MGFFNativeAd, records its eCPM and reports the bid, so
 * loading alone never produces a price. Show, click and dismiss events go both to the wrapper and
 * to the AdEventCallback, and the rendered ad is reached through adChip() rather than show.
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
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.mgmobi.adsdk.lib.interf.PtgNativeExpressAd;
import com.mgmobi.adsdk.lib.model.AdError;
import com.mgmobi.adsdk.lib.model.AdSlot;
import com.mgmobi.adsdk.lib.model.PtgAdLoadType;
import com.mgmobi.adsdk.lib.provider.PtgAdNative;

public final class MGFFNativeBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + getClass().getSimpleName();
    private final String slotId;
    private final String appId;
    private final String key;
    private PtgNativeExpressAd adChip;
    /**
     * Created only in onRenderSuccess, so events that arrive earlier reach only adEventCallback.
     */
    MGFFNativeAd ffNativeAd;
    private AdBidManager.AdBidCallback callback;
    private double price;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;

    public MGFFNativeBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    @Override
    public Object adChip() {
        // Returns the MGFFNativeAd wrapper, not the raw PtgNativeExpressAd, and is null until a
        // render succeeds.
        return ffNativeAd;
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
        adInfoBean = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGFFInitManager.getInstance().initSDK(context, appId, key, () -> {
            AdSlot adSlot = new AdSlot.Builder()
                    .setIsAutoPlay(true)
                    .setPtgSlotId(slotId)
                    .setSelfRender(false)
                    .setAdLoadType(PtgAdLoadType.UNKNOWN)
                    .build();

            PtgAdSdk.get().
                    loadNativeExpressAd(context, adSlot, nativeExpressAdListener());
        });


    }

    @Override
    public boolean isReady() {
        // True once an ad has loaded, even before its render succeeds.
        return adChip != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
    }

    @Override
    public void destroy() {
        // Clears only the raw ad; ffNativeAd and price keep their values.
        adChip = null;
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

    PtgAdNative.NativeExpressAdListener nativeExpressAdListener() {
        return new PtgAdNative.NativeExpressAdListener() {

            @Override
            public void onError(AdError adError) {
                SDKLogUtil.e(TAG, "onError: " + adError.getErrorCode() + " " + adError.getMessage());
                if (callback != null) {
                    // Load errors reach the bid manager with the AdError's string form in the
                    // message.
                    callback.onError(new RuntimeException("加载错误： " + adError));
                }
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                // Saved before render so onRenderSuccess can check it; if destroy clears it before
                // the render finishes, that check reports an error.
                adChip = ad;
                ad.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        SDKLogUtil.d(TAG, "onAdDismiss: ");
                        // The null check is needed because these events can fire before a
                        // successful render creates the wrapper.
                        if (ffNativeAd != null) {
                            ffNativeAd.fwDismiss();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        SDKLogUtil.d(TAG, "onAdClicked: ");
                        if (ffNativeAd != null) {
                            ffNativeAd.fwClick();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        SDKLogUtil.d(TAG, "onAdShow: ");
                        if (ffNativeAd != null) {
                            ffNativeAd.fwShow();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                    }

                    @Override
                    public void onRenderFail(AdError adError) {
                        SDKLogUtil.e(TAG, "onRenderFail: " + adError.getErrorCode() + " " + adError.getMessage());
                        if (callback != null) {
                            // A render failure ends the bid as an error even though the ad itself
                            // loaded.
                            callback.onError(new RuntimeException("渲染失败： " + adError.getMessage()));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View adView) {
                        SDKLogUtil.d(TAG, "onRenderSuccess: ");
                        // adChip is null here only if destroy ran between load and render; the bid
                        // then fails instead of reporting a price for a discarded ad.
                        if (adChip == null) {
                            SDKLogUtil.d(TAG, "onRenderSuccess: adChip is null, skip");
                            if (callback != null) {
                                callback.onError(new NullPointerException(TAG + " adChip is null"));
                            }
                            return;
                        }
                        // With no callback there is no one to report the bid to, so the wrapper is
                        // not built and price stays unchanged.
                        if (callback == null) {
                            SDKLogUtil.d(TAG, "onRenderSuccess: callback is null, skip");
                            return;
                        }
                        ffNativeAd = new MGFFNativeAd(adChip);
                        // The price comes from the ad this listener was attached to, so an eCPM of
                        // 30 becomes 30.0 in both price and onSuccess.
                        price = ad.getEcpm();
                        callback.onSuccess(price);
                    }
                });

                // Render is triggered only after the listener is attached, so its success or
                // failure callback is received.
                ad.render();
            }
        };
    }
}
