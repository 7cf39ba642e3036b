/*
 * Adapts one interstitial slot of the MANGO ad SDK to AllBidSource. loadADFun stores the bid
 * callback and the channel info, initialises the SDK through MGKKInitManager with appId and key,
 * and in the completion callback creates, wires and loads a MANGOInterstitialAd. The listener
 * reads the eCPM when the load finishes and reports it as the bid, or reports the failure. After
 * that, show, isReady and destroy all act on the same interstitialAd field, and show, click and
 * close events go to the registered AdEventCallback.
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
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOInterstitialAd;
import com.mango.tkex.sdk.api.format.MANGOInterstitialListener;

public class MGKKInterstitialBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + getClass().getSimpleName();

    /**
     * key is used only when initialising the SDK in loadADFun.
     */
    private final String appId, key, slotId;
    private double price;

    MANGOInterstitialAd interstitialAd;

    private AdEventCallback adEventCallback;
    private AdBidManager.AdBidCallback callback;

    AdInfoBean adInfoBean;

    /**
     * The parameter names differ from the fields: sharedId becomes appId, tempId becomes slotId
     * and apisec becomes key.
     */
    public MGKKInterstitialBidSource(String sharedId, String tempId, String apisec) {
        this.appId = sharedId;
        this.slotId = tempId;
        this.key = apisec;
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
        adInfoBean = new AdInfoBean(slotId, AdChannel.ky, appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // Unlike the MGJJ source, init receives the caller's context itself and also needs key.
        MGKKInitManager.getInstance().initSDK(context, appId, key, () -> {
            // Each load creates a fresh ad object and overwrites the field; the field is set
            // before load(), so onAdLoaded can read it.
            interstitialAd = new MANGOInterstitialAd(context, slotId);
            // The listener is attached before load() so that neither the load result nor the
            // failure callback can arrive unobserved.
            interstitialAd.setListener(sdmInterstitialListener);
            interstitialAd.load();
        });
    }

    @Override
    public boolean isReady() {
        // False before any load and after destroy, and also while the SDK reports that the ad is
        // not ready yet.
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // No null check, so show must come after a successful load and before destroy.
        interstitialAd.show(activity);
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
        if (interstitialAd != null) {
            // destroy releases the SDK object and then nulls the field, so a repeated call does
            // nothing.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void setAdEventCallback(AllBidSource.AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    /**
     * A single listener instance serves all loads; it reads callback and adEventCallback at event
     * time.
     */
    private MANGOInterstitialListener sdmInterstitialListener = new MANGOInterstitialListener() {
        @Override
        public void onAdLoaded() {
            SDKLogUtil.d(TAG, "onAdLoaded: ");
            // The eCPM is requested in the unit MANGOAdConst.CURRENCY.RMB_CENT, and the bid
            // manager compares it as reported; it is stored before onSuccess so getPrice matches
            // the bid.
            price = interstitialAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onAdLoadFail(AdError adError) {
            SDKLogUtil.d(TAG, "onAdLoadFail: code: " + adError.getCode() + " msg " + adError.getMessage());
            if (callback != null) {
                // Only the error message is passed on; the code appears only in the log.
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onAdClick() {
            SDKLogUtil.d(TAG, "onAdClick: ");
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
        public void onAdClose() {
            SDKLogUtil.d(TAG, "onAdClose: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onAdVideoStart() {
            SDKLogUtil.d(TAG, "onAdVideoStart: ");

        }

        @Override
        public void onAdVideoEnd() {
            SDKLogUtil.d(TAG, "onAdVideoEnd: ");

        }

        @Override
        public void onAdShowFail(AdError adError) {
            SDKLogUtil.d(TAG, "onAdShowFail: code: " + adError.getCode() + " msg " + adError.getMessage());

        }

        @Override
        public void onDeeplinkCallback(boolean success) {

        }
    };
}
