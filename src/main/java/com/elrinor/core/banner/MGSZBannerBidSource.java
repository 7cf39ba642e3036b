/*
 * Wraps one network's banner ad as a bid source. loadADFun stores the bid callback and an
 * AdInfoBean, then waits for MGSZInitManager to finish SDK setup before it builds and loads a
 * BannerAd. The shared listener reports the bid price or the error back through that callback, and
 * it relays show, click and close events to whichever AdEventCallback is set when each event
 * fires. After a successful load, getBannerView hands the rendered view to the caller. isReady and
 * getBannerView both depend on mBannerAd, which destroy releases and clears.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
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
import com.mgmobisdk.api.BannerAd;
import com.mgmobisdk.api.BannerAdListener;

public final class MGSZBannerBidSource implements AllBidSource {

    /**
     * TAG doubles as the ad name returned by getAdName, so log lines and bid results carry the
     * same label.
     */
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    private final String slotId;
    private final  String appId;
    private BannerAd mBannerAd;
    private AdBidManager.AdBidCallback callback;
    private double price;
    private AdEventCallback adEventCallback;
    public MGSZBannerBidSource(String appId, String slotId) {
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        // adInfoBean is rebuilt on every load, so it always describes the latest loadADFun call;
        // adInfoBean() returns null before the first load.
        adInfoBean  = new AdInfoBean(slotId, AdChannel.szyd,appId, AdGainSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The ad is created only inside the init callback, so mBannerAd stays null, and isReady
        // stays false, until SDK initialization completes and the lambda runs.
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest adRequest = new AdRequest.Builder().setCodeId(slotId).build();
            mBannerAd = new BannerAd(adRequest, listener, true, true);
            mBannerAd.loadAd();
        });
    }

    @Override
    public boolean isReady() {
        // Both checks are needed because mBannerAd is null before the init callback runs and again
        // after destroy.
        return mBannerAd != null && mBannerAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {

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
        // Clearing the reference after destroyAd means a second destroy does nothing and isReady
        // reports false afterwards.
        if(mBannerAd != null){
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
    }

    AdInfoBean adInfoBean;
    BannerAdListener listener = new BannerAdListener() {
        @Override
        public void onBannerAdLoadSuccess() {
            // The price is read only while mBannerAd still exists, so a load success that arrives
            // after destroy is not reported to the callback.
            if(mBannerAd != null) {
                price = mBannerAd.getBidPrice();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public void onBannerAdShow() {

            if(adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onBannerAdClick() {
            if(adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onBannerAdClosed() {
            if(adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onBannerAdLoadError(AdError adError) {
            SDKLogUtil.d(TAG, "onBannerAdLoadError: " + adError.getErrorCode() + " " + adError.getMessage());
            // The bid manager receives only the message text, wrapped in a RuntimeException; the
            // error code reaches the log only.
            if(callback != null) callback.onError(new RuntimeException(adError.getMessage()));
        }

        @Override
        public void onBannerAdShowError(AdError adError) {
            SDKLogUtil.e(TAG, "onBannerAdShowError: " + adError.getErrorCode() + " " + adError.getMessage());
        }
    };
    @Override
    public View getBannerView() {
        // mBannerAd is dereferenced directly, so call this only after a load has created the ad
        // and before destroy.
        return mBannerAd.getBannerView();
    }
    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }
}
