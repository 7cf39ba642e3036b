/*
 * Wraps another network's interstitial as a bid source. loadADFun saves the callback and the
 * AdInfoBean. After MGHXInitManager initializes the SDK, it builds muted ad params for the slot,
 * creates an SAAllianceAd from the context cast to Activity, and loads an interstitial through the
 * shared load listener. That listener stores the returned SAInterstitialAd and parses its eCPM
 * string into the bid price. show attaches an interaction listener to the loaded interstitial and
 * then asks the SAAllianceAd to display it, so both objects created while loading are needed at
 * show time.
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
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.SAAllianceAdParams;
import com.mgmobiyt.api.SAAllianceAdSdk;
import com.mgmobiyt.api.interstitial.SAInterstitialAd;
import com.mgmobiyt.api.interstitial.SAInterstitialAdInteractionListener;
import com.mgmobiyt.api.interstitial.SAInterstitialAdLoadListener;

public class MGHXInterstitialBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    private final String slotId;
    private final  String appId;
    private final String key;
    /**
     * Two objects are kept: saAllianceAd performs loading and display, while saInterstitialAd is
     * the loaded ad that carries the price and the interaction listener.
     */
    private SAAllianceAd saAllianceAd;
    private SAInterstitialAd saInterstitialAd;
    private AdBidManager.AdBidCallback callback;
    private double price;
    private AllBidSource.AdEventCallback adEventCallback;
    public MGHXInterstitialBidSource(String appId, String slotId, String key) {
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
        adInfoBean  = new AdInfoBean(slotId, AdChannel.yt,appId, SAAllianceAdSdk.getYouTuiADNSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(slotId);
            // Ads are requested with sound muted.
            params.setMute(true);
            // The context is cast to Activity, so loadADFun must receive an Activity; any other
            // Context throws ClassCastException inside the init callback.
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            saAllianceAd.loadSAInterstitialAd(params,saInterstitialAdLoadListener);
        });
    }

    @Override
    public boolean isReady() {
        // This is true once the load listener has stored a non-null interstitial, and stays true
        // until destroy clears it.
        return saInterstitialAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // This needs a completed load, because both saInterstitialAd and saAllianceAd are
        // dereferenced without checks.
        saInterstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
            @Override
            public void onAdShow() {
                SDKLogUtil.d(TAG, "广告成功展示");
                if(adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdClick() {
                SDKLogUtil.d(TAG, "广告点击");
                if(adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdDismiss() {
                SDKLogUtil.d(TAG, "广告关闭");
                if(adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            // Show failures are only logged; no callback is notified.
            @Override
            public void onAdError(int code, String msg) {
                SDKLogUtil.e(TAG, "广告展示失败，code = " + code + ", message = " + msg);
            }

            @Override
            public void onSkippedVideo() {
                SDKLogUtil.d(TAG, "广告跳过");
            }
        });
        // Display goes through saAllianceAd, not through the interstitial object on which the
        // listener was set.
        saAllianceAd.showInterstitial(activity);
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
        // Only the interstitial is destroyed and cleared. saAllianceAd keeps its reference until
        // the next load replaces it.
        if(saInterstitialAd != null){
            saInterstitialAd.destroy();
            saInterstitialAd = null;
        }
    }

    @Override
    public void setAdEventCallback(AllBidSource.AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    AdInfoBean adInfoBean;
    private SAInterstitialAdLoadListener saInterstitialAdLoadListener = new SAInterstitialAdLoadListener() {
        @Override
        public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
            if (saInterstitialAd == null) {
                SDKLogUtil.e(TAG, "load error");
                if (callback != null) {
                    callback.onError(new RuntimeException("load error"));
                }
                return;
            }
            // The qualified this is needed because the parameter shadows the field of the same
            // name.
            MGHXInterstitialBidSource.this.saInterstitialAd = saInterstitialAd;
            if(callback != null){
                // The price is parsed only when a callback exists, for example the eCPM string
                // "15.5" becomes 15.5. A non-numeric string is reported as the bid's error.
                try {
                    price = Double.parseDouble(saInterstitialAd.getECPM());
                } catch (NumberFormatException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(price);
            }
        }

        @Override
        public void onError(int code, String msg) {
            SDKLogUtil.e(TAG, "load error，code = " + code + ", msg = " + msg);
            if(callback != null){
                callback.onError(new RuntimeException(msg));
            }
        }

        @Override
        public void onResourceLoad() {
            // Resource loading is only logged; the bid is reported from onInteractionAdLoad, not
            // from here.
            SDKLogUtil.d(TAG, "广告素材加载成功");
        }
    };

}
