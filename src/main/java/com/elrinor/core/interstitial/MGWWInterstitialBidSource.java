/*
 * Adapts one interstitial slot of the WMAdSdk network to the AllBidSource contract used by
 * AdBidManager. loadADFun stores the bid callback and records the ad metadata. Only after
 * MGWWInitManager finishes initialization does it build a muted slot and start loading. The shared
 * listener turns network events into either a bid result on the AdBidCallback (a price on success,
 * an exception on no fill) or display events on the AdEventCallback, which receives them only once
 * setAdEventCallback has been called.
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
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdInterstitial;
import com.mgmobimw.common.Ilistener.XAdInterstitialListener;
import com.mgmobimw.common.bean.WMAdSlot;

public class MGWWInterstitialBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + getClass().getSimpleName();
    private final String slotId;
    private final String appId;
    private final String key;
    /**
     * Created inside the init callback, so it stays null until initialization completes, and
     * destroy resets it to null.
     */
    private WMAdInterstitial wmAdInterstitial;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    /**
     * Set from the loaded ad's eCPM in onAdRequest and returned unchanged by getPrice; it stays
     * 0.0 until then.
     */
    private double price;
    /**
     * True from onAdRequest until the next load.
     */
    private boolean loaded;
    AdInfoBean adInfoBean;

    public MGWWInterstitialBidSource(String appId, String slotId, String key) {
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
        // Stored before init starts because the listener reads this field later, when the load
        // succeeds or fails.
        this.callback = callback;
        loaded = false;
        adInfoBean = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGWWInitManager.getInstance().initSDK(context,appId,key,()->{
            WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                    .setSlotId(slotId)
                    .setMuted(true)
                    .builder();

            wmAdInterstitial = new WMAdInterstitial(wmAdSlot,listener);
            wmAdInterstitial.load();

        });

    }

    @Override
    public boolean isReady() {
        // The interstitial object exists as soon as loading starts; onAdRequest must also have
        // reported the ad.
        return wmAdInterstitial != null && loaded;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        wmAdInterstitial.show(activity);
    }

    @Override
    public void destroy() {
        wmAdInterstitial = null;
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

    /**
     * Field initializers run before the constructor body, so the listener already exists when
     * loadADFun passes it to WMAdInterstitial.
     */
    XAdInterstitialListener listener = new XAdInterstitialListener() {

        // 插屏广告正在前台展示
        @Override
        public void onExposure() {
            SDKLogUtil.d(TAG, "onExposure: ");
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }
        // 广告点击产生时触发

        @Override
        public void onClick() {
            SDKLogUtil.d(TAG, "onClick: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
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
        public void onNoAd(String message) {
            SDKLogUtil.d(TAG, "onNoAd: " + message);
            if (callback != null) {
                // The network's no-fill message is wrapped in a RuntimeException so the bid
                // manager receives it as an ordinary error.
                callback.onError(new RuntimeException(message));
            }
        }

        @Override
        public void onAdRequest() {
            SDKLogUtil.d(TAG, "onAdRequest: ");
            // Treated as the load-success event: the price is read from the loaded interstitial
            // and passed to the bid callback, so an eCPM of 15.0 is reported as onSuccess(15.0).
            if (wmAdInterstitial != null) {
                price = wmAdInterstitial.getECPM();
                loaded = true;
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        }
    };

}
