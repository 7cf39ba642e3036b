/*
 * Adapts one splash-ad slot of a third-party ad SDK to the AllBidSource contract used by the
 * bidding manager. loadADFun stores the bid callback and an AdInfoBean, then waits for
 * MGKKInitManager to finish SDK setup before it creates and loads the splash ad. The load listener
 * reads the eCPM into price and reports it through the bid callback. Afterwards the caller checks
 * isReady, calls show with a container and finally destroy, while display events go to whatever
 * AdEventCallback was set.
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
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.MANGOAdRequest;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOSplashAd;
import com.mango.tkex.sdk.api.format.MANGOSplashAdExtraInfo;
import com.mango.tkex.sdk.api.format.MANGOSplashListener;

public class MGKKSplashBidSource implements AllBidSource {
    /**
     * Combines a fixed prefix with the runtime simple class name; it is both the log tag and the
     * value getAdName reports.
     */
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    private final String appId;
    private final String slotId;
    private final String key;

    private AdBidManager.AdBidCallback callback;
    private MANGOSplashAd splashAd;
    private AdEventCallback adEventCallback;
    /**
     * Last bid price in RMB cents; stays 0.0 until onAdLoaded runs, so getPrice before a
     * successful load returns 0.
     */
    private double price;

    public MGKKSplashBidSource(String appId, String slotId, String key) {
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

    /**
     * Rebuilt on every loadADFun call and returned by adInfoBean(); null before the first call.
     */
    AdInfoBean adInfoBean;
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.ky, appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // Ad creation happens only inside the init completion callback, so splashAd stays null,
        // and isReady false, until init finishes and this lambda runs.
        MGKKInitManager.getInstance().initSDK(context, appId,key, () -> {
            splashAd = new MANGOSplashAd(context, slotId);
            splashAd.setListener(new MANGOSplashListener() {
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // The price is converted to RMB cents and stored before onSuccess fires, so
                    // getPrice returns the same value the bid callback received.
                    price = splashAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
                    if (callback != null) {
                        callback.onSuccess(price);
                    }
                }

                @Override
                public void onAdLoadTimeout() {
                    SDKLogUtil.d(TAG, "onAdLoadTimeout: ");
                    if (callback != null) {
                        callback.onError(new RuntimeException("onAdLoadTimeout"));
                    }
                }

                @Override
                public void onAdLoadFail(AdError adError) {
                    SDKLogUtil.e(TAG, "onAdLoadFail: " + adError.getCode() + " msg: " + adError.getMessage());
                    if (callback != null) {
                        callback.onError(new RuntimeException(adError.getMessage()));
                    }
                }

                @Override
                public void onAdShow() {
                    SDKLogUtil.d(TAG, "onAdShow: ");
                    // Events that arrive while no AdEventCallback has been set are not forwarded.
                    if (adEventCallback != null)
                        adEventCallback.onShow();
                }

                @Override
                public void onAdClick() {
                    SDKLogUtil.d(TAG, "onAdClick: ");
                    if (adEventCallback != null)
                        adEventCallback.onClick();
                }

                @Override
                public void onAdClose(MANGOSplashAdExtraInfo info) {
                    SDKLogUtil.d(TAG, "onAdClose: ");
                    if (adEventCallback != null)
                        adEventCallback.onDismiss();
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    SDKLogUtil.d(TAG, "onAdShowFail: " + adError.getCode() + " msg: " + adError.getMessage());
                }

                @Override
                public void onDeeplinkCallback(boolean success) {

                }
            });
            MANGOAdRequest adRequest = new MANGOAdRequest.Builder().build();
            splashAd.load(adRequest);
        });

    }


    @Override
    public boolean isReady() {
        // Requires both a created ad object and the SDK's own ready flag, so this is false before
        // init completes and after destroy.
        return splashAd != null && splashAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        splashAd.show(container);
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            // Nulling the field makes isReady false and turns a second destroy call into a no-op.
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        adEventCallback = callback;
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
