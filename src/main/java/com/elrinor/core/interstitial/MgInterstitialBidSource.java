/*
 * Wraps one interstitial slot of MobiSDK as an AllBidSource for AdBidManager. loadADFun saves the
 * bid callback and the ad metadata. Once MgInitManager has initialized the network, it builds an
 * InterstitialAdChip, attaches two listeners and starts loading. The AdListener reports the load
 * result as a bid price, while the InterstitialAdListener forwards show, click and close to the
 * AdEventCallback. The adChip, price and both callbacks are state shared between the listeners and
 * the bid manager's calls.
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
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.rawdogging.ad.sdk.MobiSDK;
import org.rawdogging.ad.sdk.core.interstitial.InterstitialAdChip;
import org.rawdogging.ad.sdk.listener.AdListener;
import org.rawdogging.ad.sdk.listener.InterstitialAdListener;
import org.rawdogging.ad.sdk.vo.AdInfo;

public class MgInterstitialBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + getClass().getSimpleName();
    private final String slotId;
    private final String appId;
    /**
     * Null until the init callback runs and again after destroy; show dereferences it directly, so
     * it must be non-null there.
     */
    InterstitialAdChip adChip;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    private double price;
    /**
     * True from the AdListener's success until the next load.
     */
    private boolean loaded;
    AdInfoBean adInfoBean;

    public MgInterstitialBidSource(String appId, String slotId) {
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
        loaded = false;
        // Built before init starts, so adInfoBean() has data even if the load later fails.
        adInfoBean = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MgInitManager.initSDK(context, appId, () -> {
            adChip = MobiSDK.getInstance().buildInterstitial(slotId);
            // Both listeners are attached before load is called, so the load result and display
            // events go to them.
            adChip.initAd(context, buildAdListener(), buildInterstitialAdListener());
            adChip.load();
        });


    }

    @Override
    public boolean isReady() {
        return adChip != null && loaded;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        adChip.show();

    }

    @Override
    public void destroy() {
        adChip = null;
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

    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onError(int code, String message) {
                SDKLogUtil.d(TAG, String.format("ERROR[%d]: %s%n", code, message));
                if (callback != null) {
                    callback.onError(new RuntimeException(message));
                }
            }

            @Override
            public void onSuccess(AdInfo response) {
                SDKLogUtil.d(TAG, "广告加载成功");
                // intValue drops the fractional part before the value is widened back to double,
                // so a price of 12.7 becomes 12.0 in both the field and onSuccess.
                price = response.getPrice().intValue();
                loaded = true;
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        };
    }

    private InterstitialAdListener buildInterstitialAdListener() {
        return new InterstitialAdListener() {
            @Override
            public void onAdShow() {
                SDKLogUtil.d(TAG, "广告展示");
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdClick() {
                SDKLogUtil.d(TAG, "广告点击");
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdClose() {
                SDKLogUtil.d(TAG, "广告关闭");
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onAdComplete() {
                // Completion and skip are only logged and never reach AdEventCallback, so close is
                // the only dismissal signal passed on.
                SDKLogUtil.d(TAG, "广告完成");
            }

            @Override
            public void onAdSkipped() {
                SDKLogUtil.d(TAG, "广告跳过");
            }
        };
    }
}
