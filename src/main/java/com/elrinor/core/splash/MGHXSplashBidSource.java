/*
 * Wraps an SAAllianceAdSdk splash ad as a bid source. loadADFun waits for MGHXInitManager, then
 * creates an SAAllianceAd bound to the given context. It loads a muted splash with the shared
 * BidAdapterHelper.TIMEOUT and sends results to the saSplashAdLoadListener field. A successful
 * load stores the SASplashAd, turns its eCPM string into the price and reports it. show attaches
 * the interaction listener to the stored splash but displays through the SAAllianceAd, so both
 * objects from the same load must still be held.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.SAAllianceAdParams;
import com.mgmobiyt.api.SAAllianceAdSdk;
import com.mgmobiyt.api.splash.SASplashAd;
import com.mgmobiyt.api.splash.SASplashAdInteractionListener;
import com.mgmobiyt.api.splash.SASplashAdLoadListener;

public class MGHXSplashBidSource implements AllBidSource {

    private final String TAG = "MGSDK " + getClass().getSimpleName();

    private final String slotId;

    private final String appId;

    private final String key;

    private double price;
    private AdBidManager.AdBidCallback callback;//bid的监听回调

    private AdEventCallback adEventCallback;//ad的事件回调，主要关注点击、关闭事件

    AdInfoBean adInfoBean;

    /**
     * Created per load inside the init callback; show needs it because display goes through this
     * object, not the splash.
     */
    private SAAllianceAd saAllianceAd;

    /**
     * Set only when the loader delivers a non-null splash, and its presence alone is what isReady
     * reports.
     */
    private SASplashAd saSplashAd;



    public MGHXSplashBidSource(String appId, String slotId,String key) {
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

        adInfoBean = new AdInfoBean(slotId, AdChannel.yt,appId, SAAllianceAdSdk.getYouTuiADNSDKVersion(),
                ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams allianceAdParams = new SAAllianceAdParams();
            // 广告代码位 ID (posId)
            allianceAdParams.setPosId(slotId);
            allianceAdParams.setMute(true);
            // The cast means the context passed to loadADFun must be an Activity; any other
            // Context throws ClassCastException inside the init callback.
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            //开屏广告加载
            saAllianceAd.loadSASplashAd(allianceAdParams, null, BidAdapterHelper.TIMEOUT, saSplashAdLoadListener);
        });
    }

    @Override
    public boolean isReady() {
        // Only checks that a splash was delivered; unlike the other splash sources, it does not
        // ask the SDK about readiness.
        return saSplashAd!=null;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        saSplashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
            @Override
            public void onAdClick() {
                //广告点击
                SDKLogUtil.d(TAG, "广告点击");
                if (adEventCallback != null){
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdShow() {
                // 广告成功展示
                SDKLogUtil.d(TAG, "广告成功展示");
                if (adEventCallback!= null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdTimeOver() {
                // Both the countdown end and a skip are reported as onDismiss.
                SDKLogUtil.d(TAG, "广告倒计时结束");
                if (adEventCallback!= null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onAdSkip() {
                SDKLogUtil.d(TAG, "点击跳过");
                if (adEventCallback!= null) {
                    adEventCallback.onDismiss();
                }
            }
        });
        // Requires both saSplashAd and saAllianceAd from a completed load, since the listener goes
        // on one and the display call on the other.
        saAllianceAd.showSplash(adContainer);
    }

    @Override
    public void destroy() {
        if (saSplashAd!=null){
            saSplashAd.destroy();
            saSplashAd = null;
        }
        // The alliance object is only dereferenced; only the splash gets an SDK destroy call.
        if (saAllianceAd!=null){
            saAllianceAd = null;
        }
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

    SASplashAdLoadListener saSplashAdLoadListener = new SASplashAdLoadListener() {

        /**
         * 广告加载回调
         * @param saSplashAd splash广告
         */
        @Override
        public void onSplashAdLoad(SASplashAd saSplashAd) {
            if (null == saSplashAd) {
                SDKLogUtil.e(TAG, "load error");
                if (callback != null) {
                    callback.onError(new RuntimeException("load error"));
                }
                return;
            }
            MGHXSplashBidSource.this.saSplashAd = saSplashAd;
            // getECPM returns a string, for example "15.5", which becomes 15.5; a non-numeric
            // string is reported as the bid's error.
            try {
                price = Double.parseDouble(saSplashAd.getECPM());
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
        public void onError(int code, String message) {
            SDKLogUtil.e(TAG, "load error，code = " + code + ", msg = " + message);
            if (callback != null) {
                callback.onError(new RuntimeException(message));
            }
        }

        @Override
        public void onTimeOut() {
            SDKLogUtil.e(TAG, "广告加载超时");
            if (callback != null) {
                callback.onError(new RuntimeException("onTimeOut"));
            }
        }

        @Override
        public void onResourceLoad() {
        }
    };
}
