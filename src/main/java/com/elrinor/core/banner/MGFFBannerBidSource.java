/*
 * Bids a banner slot through PtgAdSdk. loadADFun stores the bid callback and builds an AdInfoBean,
 * then waits for MGFFInitManager to finish SDK setup before it requests a banner express ad sized
 * in dp from the real screen size. The listener from buildInteractionAdListener stores the loaded
 * PtgNativeExpressAd and passes its show, click and dismiss events to the AdEventCallback. It then
 * starts rendering and reports the eCPM through AdBidManager.AdBidCallback.onSuccess, or wraps a
 * load error in a RuntimeException for onError. isReady, getBannerView and destroy all act on that
 * stored ad, so they only have effect after onNativeExpressAdLoad has run.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.mgmobi.adsdk.lib.provider.PtgAdNative;
import com.mgmobi.adsdk.lib.utils.dev.ScreenUtils;

public class MGFFBannerBidSource implements AllBidSource {
    /**
     * Uses the runtime class name, so a subclass reports its own name; the same string is the log
     * tag and the value of getAdName.
     */
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();

    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;
    private final String appId;
    private final String slotId;
    private final String key;
    /**
     * Never assigned in this class; when something else sets it, onRenderSuccess clears it and
     * adds the rendered banner.
     */
    protected FrameLayout viewGroup;

    public MGFFBannerBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    private AdBidManager.AdBidCallback callback;

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.callback = adBidCallback;

        // Rebuilt on every load, so the slot, channel fw, SDK version, OAID and Android ID it
        // reports come from the latest request.
        adInfoBean = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The real screen width comes in pixels and is converted to dp, because the slot's accepted
        // express size is given in dp.
        float screenWidth = ScreenUtils.getScreenRealWidth(context);
        float dpWidth = ScreenUtils.px2dp(screenWidth);
        // The slot is built and the request sent only inside the init callback, so no load is
        // issued before the SDK is initialised.
        MGFFInitManager.getInstance().initSDK(context, appId, key, () -> {
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(slotId)
                    .setExpressViewAcceptedDpSize(300.0F, 0.0F)
                    .setExpressViewAcceptedDpSize(dpWidth, 0.0F)
                    .build();
            PtgAdSdk.get().loadBannerExpressAd(context, adSlot, buildInteractionAdListener());
        });
    }

    private PtgNativeExpressAd ptgNativeExpressAd;
    /**
     * -1.0 marks a source that has not been priced yet; onNativeExpressAdLoad overwrites it with
     * the ad's eCPM.
     */
    private double price = -1.0;

    @Override
    public boolean isReady() {
        // False before the first successful load and after destroy, because both leave
        // ptgNativeExpressAd null.
        return ptgNativeExpressAd != null && ptgNativeExpressAd.isReady();
    }

    @Override
    public View getBannerView() {
        // Precondition: a successful load and no destroy since then; otherwise ptgNativeExpressAd
        // is null and this throws NullPointerException.
        return ptgNativeExpressAd.getExpressAdView();
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {

    }

    @Override
    public void destroy() {
        // The null check makes repeated destroy calls harmless, and clearing the field makes
        // isReady return false afterwards.
        if (ptgNativeExpressAd != null) {
            ptgNativeExpressAd.destroy();
            ptgNativeExpressAd = null;
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    /**
     * A new listener is made for each load, and its callbacks write into this instance's fields,
     * so the newest loaded ad replaces any earlier one.
     */
    private PtgAdNative.NativeExpressAdListener buildInteractionAdListener() {
        return new PtgAdNative.NativeExpressAdListener() {

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
                // The interaction listener is attached before render() is called, so render
                // results reach onRenderSuccess and onRenderFail.
                ptgNativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        SDKLogUtil.d(TAG, "onAdDismiss: ");
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        SDKLogUtil.d(TAG, "onAdClicked: ");
                        if (adEventCallback != null) {
                            adEventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        SDKLogUtil.d(TAG, "onAdShow: ");
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                    }

                    @Override
                    public void onRenderFail(AdError adError) {
                        SDKLogUtil.d(TAG, "onRenderFail: ");
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        SDKLogUtil.d(TAG, "onRenderSuccess: ");
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                            viewGroup.addView(view);
                        }
                    }
                });
                // Stored before rendering and pricing, so isReady and getBannerView already see
                // the new ad when callback.onSuccess fires.
                MGFFBannerBidSource.this.ptgNativeExpressAd = ptgNativeExpressAd;
                ptgNativeExpressAd.render();
                // The price is taken straight from the ad's eCPM and sent to the bid manager right
                // after render() starts, without waiting for onRenderSuccess.
                price = ptgNativeExpressAd.getEcpm();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }

            @Override
            public void onError(AdError adError) {
                if (callback != null) {
                    // The SDK error is put into the exception message after an FW:error prefix, so
                    // the bid manager gets a single failure type.
                    callback.onError(new RuntimeException("FW:error" + adError));
                }
            }
        };
    }

}
