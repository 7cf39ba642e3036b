/*
 * Adapts one interstitial slot of the mgmobim SDK to AllBidSource. loadADFun initialises the SDK
 * through MGMMInitManager, then builds a single-ad slot and starts an InterstitialAdEventLoader
 * that reports to adEventListener. The bid is settled at render time rather than at load:
 * onRenderSuccess attaches the interaction listener, stores the ad, parses its eCPM into price and
 * reports the bid, while onLoadFail reports the error. isReady only checks that a rendered ad is
 * held, and destroy only drops that reference.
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
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.interstitial.InterstitialAd;
import com.mgmobim.core.ad.interstitial.InterstitialAdEventLoader;
import com.mgmobim.core.ad.interstitial.InterstitialAdLoadListener;
import com.mgmobim.core.loader.InteractionListener;
import com.mgmobim.core.utils.AdError;

public class MGMMInterstitialBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + getClass().getSimpleName();
    private final String appId, slotId;
    private double price;

    private InterstitialAd interstitialAd;


    private AdEventCallback adEventCallback;
    private AdBidManager.AdBidCallback callback;

    AdInfoBean adInfoBean;

    public MGMMInterstitialBidSource(String appId, String tempId) {
        this.appId = appId;
        this.slotId = tempId;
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.callback = bidCallback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // Asks for exactly one ad, because this source holds only one interstitialAd; the skip
            // button stays visible.
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .setFetchCount(1)
                    .setIsHideSkipBtn(false)
                    .build();

            // The cast requires the Context passed to loadADFun to be an Activity; any other
            // Context throws ClassCastException inside the init callback, and the bid callback is
            // never called.
            InterstitialAdEventLoader interstitialAdEventLoader = new InterstitialAdEventLoader((Activity) context, adSlot, adEventListener);
             interstitialAdEventLoader.loadAd();
        });
    }

    /**
     * 广告是否准备好了
     */
    @Override
    public boolean isReady() {
        // True from onRenderSuccess until destroy; the SDK is not asked whether the ad is still
        // showable.
        return interstitialAd != null;
    }

    /**
     * 显示广告
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        // Requires a prior onRenderSuccess, because interstitialAd is dereferenced without a
        // check.
        interstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; no SDK release call is made, and isReady returns false
        // afterwards.
        interstitialAd = null;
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

    private final InterstitialAdLoadListener  adEventListener = new  InterstitialAdLoadListener() {
        @Override
        public void onLoadSuccess(InterstitialAd ad) {
            // A load alone does not count as a bid here; the price is reported only once the ad
            // has rendered.
            SDKLogUtil.d(TAG, "onLoadSuccess: ");
        }

        @Override
        public void onLoadFail(AdError error) {
            SDKLogUtil.d(TAG, "onLoadFail: ");
            if (callback != null) {
                // String.valueOf yields the AdError's string form, or "null" if no error object
                // was given.
                callback.onError(new RuntimeException(String.valueOf(error)));
            }
        }

        @Override
        public void onRenderSuccess(InterstitialAd ad) {
            // The interaction listener is attached before the ad is stored and reported, so
            // exposure and clicks after show always reach adEventCallback, which is read when each
            // event fires.
            ad.setInteractionListener(new InteractionListener(){

                @Override
                public void onAdClicked() {
                    SDKLogUtil.d(TAG, "onAdClicked: ");
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                }

                @Override
                public void onAdExposure() {
                    SDKLogUtil.d(TAG, "onAdExposure: ");
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    SDKLogUtil.d(TAG, "onAdClosed: ");
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }
            });

            interstitialAd = ad;
            // getEcpm returns a string that is parsed, so "12.5" becomes 12.5; a non-numeric
            // string is reported as the bid's error.
            try {
                price = Double.parseDouble(interstitialAd.getData().getEcpm());
            } catch (NumberFormatException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onAdFail(InterstitialAd ad, AdError error, int code) {
            // Ad failures after rendering are only logged; neither callback is notified.
            SDKLogUtil.e(TAG, "onAdFail: " + error.getMessage());
        }
    };
}
