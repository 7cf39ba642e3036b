/*
 * Bid source built on a MobiSDK native chip. After MgInitManager init, loadADFun builds a
 * NativeAdChip for slotId, initializes it with two listeners, starts the load and sets style B.
 * The AdListener's onSuccess wraps the chip and price in MGNativeAd and reports the price. The
 * NativeAdListener forwards show, click and close to the wrapper and to the AdEventCallback.
 */
package com.elrinor.core.natives;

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
import org.rawdogging.ad.sdk.core.natives.NativeAdChip;
import org.rawdogging.ad.sdk.listener.AdListener;
import org.rawdogging.ad.sdk.listener.NativeAdListener;
import org.rawdogging.ad.sdk.vo.AdInfo;

public final class MgNativeBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();

    private final String appId;
    private final String slotId;

    public MgNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;


    /**
     * Created in the init callback, so it is non-null as soon as loading begins; isReady also
     * waits for its loaded view.
     */
    private NativeAdChip adChip;
    /**
     * Returned by adChip(); null until AdListener.onSuccess runs.
     */
    MGNativeAd mgNativeAd;
    @Override
    public Object adChip() {
        return mgNativeAd;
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        // The SDK version comes from MgInitManager's static helper rather than the network SDK
        // class.
        adInfoBean = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // 初始化SDK
        MgInitManager.initSDK(context, appId, () -> {
            // 初始化广告位
            adChip = MobiSDK.getInstance().buildNative(slotId);
            // Both listeners are attached before load(), so no result can arrive without a
            // listener.
            adChip.initAd(context, null, buildAdListener(), buildNativeAdListener());
            adChip.load();
            adChip.setStyleView(NativeAdChip.Style.B);
        });
    }

    @Override
    public boolean isReady() {
        return adChip != null && adChip.getView() != null;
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
    public void show(Activity activity, ViewGroup container) {

    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    private double price;

    @Override
    public double getPrice() {
        return price;
    }

    private AdListener buildAdListener(){
        return new AdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are logged with code and message, e.g. code 3 and "timeout" give
                // "ERROR[3]: timeout" followed by a line separator, and reach the bid callback.
                SDKLogUtil.d(TAG, String.format("ERROR[%d]: %s%n", code, message));
                if (callback != null) {
                    callback.onError(new RuntimeException(message));
                }
            }

            @Override
            public void onSuccess(AdInfo adInfo) {
                // intValue drops the fraction, so a price of 12.9 is stored and reported as 12.0.
                price = adInfo.getPrice().intValue();
                // The wrapper receives the same truncated price that goes to the bid callback.
                mgNativeAd = new MGNativeAd(adChip, price);
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        };
    }

    private NativeAdListener buildNativeAdListener(){
        return new NativeAdListener() {
            @Override
            public void onAdShow() {
                if (mgNativeAd != null) {
                    mgNativeAd.mgShow();
                }
                SDKLogUtil.d(TAG, "onAdShow: ");
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdClick() {
                // The wrapper is updated before the external callback, and both are null-checked
                // because clicks can precede either being set.
                if (mgNativeAd != null) {
                    mgNativeAd.mgClick();
                }
                SDKLogUtil.d(TAG, "onAdClick: ");
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdClose() {
                if (mgNativeAd != null) {
                    mgNativeAd.mgDismiss();
                }
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
                SDKLogUtil.d(TAG, "onAdClose: ");
            }

            @Override
            public void onAdComplete() {
                SDKLogUtil.d(TAG, "onAdComplete: ");
            }

            @Override
            public void onAdSkipped() {
                SDKLogUtil.d(TAG, "onAdSkipped: ");
            }
        };
    }
}
