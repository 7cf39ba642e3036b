/*
 * Wraps an interstitial express ad from a third network as a bid source. loadADFun records the
 * callback and the AdInfoBean and measures the real screen size in dp. After MGFFInitManager
 * initializes the SDK with appId and key, it requests an interstitial whose accepted express size
 * is that full screen size. The load listener stores the returned PtgInteractionAd and reports its
 * eCPM as the bid price. show later attaches an interaction listener that relays show, click and
 * dismiss to the AdEventCallback and then displays the ad. isReady, show and destroy all act on
 * the stored ad, so show must follow a successful load.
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
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobi.adsdk.lib.PtgAdSdk;
import com.mgmobi.adsdk.lib.interf.PtgInteractionAd;
import com.mgmobi.adsdk.lib.model.AdError;
import com.mgmobi.adsdk.lib.model.AdSlot;
import com.mgmobi.adsdk.lib.provider.PtgAdNative;
import com.mgmobi.adsdk.lib.utils.dev.ScreenUtils;

public class MGFFInterstitialBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    private PtgInteractionAd ptgInteractionAd;
    private final String slotId;
    private final  String appId;
    /**
     * key is used only when it is passed to the init manager alongside appId.
     */
    private final String key;
    private AdBidManager.AdBidCallback callback;
    private double price;
    private AdEventCallback adEventCallback;
    public MGFFInterstitialBidSource(String appId, String slotId, String key) {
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
        adInfoBean  = new AdInfoBean(slotId, AdChannel.fw,appId, PtgAdSdk.getConfig().getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The real screen size in pixels is converted to dp because the express size setter below
        // takes dp values.
        float widthPx = ScreenUtils.getScreenRealWidth(context);
        float heightPx = ScreenUtils.getScreenRealHeight(context);
        float widthDp = ScreenUtils.px2dp(widthPx);
        float heightDp = ScreenUtils.px2dp(heightPx);

        // The sizes are computed before init starts and captured by the lambda, so the request
        // uses the screen size measured at the time loadADFun was called.
        MGFFInitManager.getInstance().initSDK(context, appId, key, () -> {
            AdSlot adSlot  = new AdSlot.Builder()
                    .setPtgSlotId(slotId)
                    .setExpressViewAcceptedDpSize(widthDp,heightDp)
                    .build();
            PtgAdSdk.get().loadInteractionExpressAd(context, adSlot, buildInteractionAdListener());
        });
    }

    @Override
    public boolean isReady() {
        // ptgInteractionAd is null until onInteractionAdLoad stores an ad, and null again after
        // destroy; only once it is present is the SDK's own readiness consulted.
        return ptgInteractionAd != null && ptgInteractionAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Call this only when isReady is true, since ptgInteractionAd is used unchecked. The
        // listener is attached on every show, before display, and it reads adEventCallback when
        // each event fires.
        ptgInteractionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
            @Override
            public void onRenderError(AdError error) {
            }

            @Override
            public void onAdClicked() {
                if(adEventCallback != null){
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdShow() {
                if(adEventCallback != null){
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdDismiss() {
                if(adEventCallback != null){
                    adEventCallback.onDismiss();
                }
            }
        });
        ptgInteractionAd.showInteractionAd(activity);
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void destroy() {
        // Clearing the reference makes isReady report false, so a later show needs a fresh load.
        if(ptgInteractionAd != null){
            ptgInteractionAd.destroy();
            ptgInteractionAd = null;
        }
    }

    AdInfoBean adInfoBean;

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }


    /**
     * 插屏广告加载监听器
     */
    private PtgAdNative.InteractionExpressAdListener buildInteractionAdListener() {
        return new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onInteractionAdLoad(PtgInteractionAd interactionAd) {
                SDKLogUtil.d(TAG, "onInteractionAdLoad: ");
                ptgInteractionAd = interactionAd;
                // The eCPM is used as the bid price unchanged. It is stored so that getPrice
                // returns the same value that was sent to the callback.
                price = interactionAd.getEcpm();
                if(callback != null) callback.onSuccess(price);
            }

            @Override
            public void onError(AdError error) {
                SDKLogUtil.e(TAG, "onError: " + error.getMessage());
                // The exception message comes from String.valueOf(error), which is the error
                // object's toString, unlike the log line, which uses getMessage.
                if(callback != null) callback.onError(new RuntimeException(String.valueOf(error)));
            }
        };
    }
}
