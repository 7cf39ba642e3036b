/*
 * Adapts a splash slot of another ad SDK to AllBidSource through a separate loader object.
 * loadADFun stores the bid callback and an AdInfoBean, then, once MGMMInitManager finishes setup,
 * builds a one-ad slot and starts a SplashAdEventLoader. The shared adEventListener receives the
 * loaded ISplashAd, parses its eCPM text into price and reports success or failure to the bid
 * callback. Interaction events are wired only when the ad renders and are forwarded to the
 * AdEventCallback as show, click and dismiss.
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
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.splash.ISplashAd;
import com.mgmobim.core.ad.splash.SplashAdEventLoader;
import com.mgmobim.core.ad.splash.SplashAdLoadListener;
import com.mgmobim.core.ad.splash.SplashInteractionListener;
import com.mgmobim.core.utils.AdError;

public final class MGMMSplashBidSource implements AllBidSource {

    private final String TAG = "MGSDK " + getClass().getSimpleName();
    private final String slotId;
    private final String appId;
    private ISplashAd splashAd;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;

    /**
     * Parsed from the loaded ad's eCPM text; keeps its previous value (0.0 at first) when the data
     * is null or the text is not numeric.
     */
    private double price;

    public MGMMSplashBidSource(String appId, String slotId) {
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
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.adEventCallback = eventCallback;
    }

    /**
     * Replaced on each loadADFun call and returned by adInfoBean(); null before the first load.
     */
    AdInfoBean adInfoBean;

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // A fetch count of 1 requests a single ad, and the skip button is left visible.
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .setFetchCount(1)
                    .setIsHideSkipBtn(false).build();
            new SplashAdEventLoader(context, adSlot, adEventListener, 5000).loadAd();
        });

    }

    /**
     * Created as a field initializer, so it already exists when the init lambda in loadADFun
     * passes it to the loader.
     */
    private final SplashAdLoadListener adEventListener = new SplashAdLoadListener() {
        @Override
        public void onLoadSuccess(ISplashAd splashAd) {
            // The outer field is set before the price is parsed, so isReady turns true even when
            // the eCPM cannot be read.
            MGMMSplashBidSource.this.splashAd = splashAd;
            // A non-numeric eCPM such as "abc" throws inside the try and is reported as the bid's
            // error.
            try {
                if (splashAd.getData() != null) {
                    price = Double.parseDouble(splashAd.getData().getEcpm());
                }
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onError(new RuntimeException(e));
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(price);
            }

        }

        @Override
        public void onLoadFail(AdError adError) {
            SDKLogUtil.d(TAG, "load fail: " + adError.getMessage());
            if (callback != null) {
                callback.onError(new RuntimeException(String.valueOf(adError)));
            }
        }

        @Override
        public void onRenderSuccess(ISplashAd iSplashAd) {
            // The interaction listener is attached at render time rather than at load, so show,
            // click and dismiss are forwarded only for ads that reached onRenderSuccess.
            iSplashAd.setInteractionListener(new SplashInteractionListener() {
                @Override
                public void onTimeOver() {

                    // The countdown running out is reported as a dismissal, just like skip and
                    // close.
                    if (adEventCallback != null)
                        adEventCallback.onDismiss();

                }

                @Override
                public void onSkip() {
                    // Logs the name of the current method, read from the top frame of a freshly
                    // created Throwable's stack trace.
                    SDKLogUtil.d(TAG, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                    if (adEventCallback != null)
                        adEventCallback.onDismiss();
                }

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onAdClicked() {
                    SDKLogUtil.d(TAG, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                    if (adEventCallback != null)
                        adEventCallback.onClick();
                }

                @Override
                public void onAdExposure() {
                    SDKLogUtil.d(TAG, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                    if (adEventCallback != null)
                        adEventCallback.onShow();
                }

                @Override
                public void onAdClosed() {
                    SDKLogUtil.d(TAG, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                    if (adEventCallback != null)
                        adEventCallback.onDismiss();
                }
            });
        }

        @Override
        public void onAdFail(ISplashAd iSplashAd, AdError adError, int code) {
            if (callback != null) {
                callback.onError(new RuntimeException(String.valueOf(adError)));

            }

        }
    };

    @Override
    public boolean isReady() {
        // True once a loaded ad has been delivered to onLoadSuccess; false again after destroy.
        return splashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        splashAd.showAd(container);
    }

    @Override
    public void destroy() {
        // Only references are dropped; with callback null, later loader results no longer reach
        // the bid manager.
        splashAd = null;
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
