/*
 * Adapts a splash slot of a third ad SDK to AllBidSource. loadADFun stores the bid callback and an
 * AdInfoBean, then, after MGSZInitManager finishes setup, creates a SplashAd bound to the shared
 * mSplashAdListener and starts loading. On load success the listener reads the ad's bid price into
 * price and passes it to the bid callback; on failure it reports the SDK message as an error.
 * Show, click and close events are forwarded to the AdEventCallback.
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
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobisdk.AdGainSdk;
import com.mgmobisdk.api.AdError;
import com.mgmobisdk.api.AdRequest;
import com.mgmobisdk.api.SplashAd;
import com.mgmobisdk.api.SplashAdListener;

public final class MGSZSplashBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    private final String slotId;
    private final String appId;

    private AdBidManager.AdBidCallback callback;
    private SplashAd splashAd;
    private AdEventCallback adEventCallback;
    /**
     * Bid price taken from SplashAd.getBidPrice on load success; 0.0 until then.
     */
    private double price;

    public MGSZSplashBidSource(String appId, String slotId) {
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

    AdInfoBean adInfoBean;
    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.adEventCallback = eventCallback;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.szyd, appId, AdGainSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest adRequest = new AdRequest.Builder()
                    .setCodeId(slotId)
                    .build();
            // splashAd is assigned before loadAd so that onAdLoadSuccess can read the bid price
            // from it; the listener checks for null because destroy clears the field.
            splashAd = new SplashAd(adRequest, mSplashAdListener, 5000L);
            splashAd.loadAd();
        });
    }

    /**
     * Created with the instance and holding no state of its own; it reads and writes the outer
     * splashAd, price and callback fields.
     */
    private final SplashAdListener mSplashAdListener = new SplashAdListener() {

        @Override
        public void onAdLoadSuccess() {
            if (splashAd != null) {
                SDKLogUtil.d(TAG, "--LoadSuc:" + splashAd.isReady() + " " + splashAd.getBidPrice());
                price = splashAd.getBidPrice();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public void onAdCacheSuccess() {
            SDKLogUtil.d(TAG, "onAdCacheSuccess: ");
        }

        @Override
        public void onSplashAdLoadFail(AdError adError) {
            SDKLogUtil.d(TAG, "onSplashAdLoadFail: ");
            if (callback != null) {
                // Only the error message is wrapped, so the bid manager sees a RuntimeException
                // whose text is that message.
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onSplashAdShow() {
            SDKLogUtil.d(TAG, "onSplashAdShow: ");
            if(adEventCallback!=null)  adEventCallback.onShow();
        }

        @Override
        public void onSplashAdShowError(AdError adError) {
            SDKLogUtil.d(TAG, "onSplashAdShowError: ");
        }

        @Override
        public void onSplashAdClick() {
            SDKLogUtil.d(TAG, "onSplashAdClick: ");
            if(adEventCallback!=null)   adEventCallback.onClick();
        }

        @Override
        public void onSplashAdClose(boolean isClickDownload) {
            SDKLogUtil.d(TAG, "onSplashAdClose: ");
            if(adEventCallback!=null)   adEventCallback.onDismiss();
        }
    };


    @Override
    public boolean isReady() {
        // splashAd is set as soon as the request is built, so its own readiness decides.
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        SDKLogUtil.d(TAG, "show: ");
        splashAd.showAd(container);

    }

    @Override
    public void destroy() {
        // With callback cleared, a load result that arrives later is no longer passed to the bid
        // manager.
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
