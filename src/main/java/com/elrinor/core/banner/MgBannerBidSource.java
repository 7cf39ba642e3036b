/*
 * Adapts another network's native ad unit into a banner bid source. loadADFun stores the bid
 * callback and builds the AdInfoBean, then waits for MgInitManager to finish initialization before
 * it builds a NativeAdChip for the slot, wires two listeners into it and starts the load. The
 * AdListener reports the bid outcome, either a price or an error, to the bid manager. The
 * NativeAdListener forwards display events to the AdEventCallback. The chip's view serves as the
 * banner view, so getBannerView works only after the init callback has created the chip.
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
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.rawdogging.ad.sdk.MobiSDK;
import org.rawdogging.ad.sdk.core.natives.NativeAdChip;
import org.rawdogging.ad.sdk.listener.AdListener;
import org.rawdogging.ad.sdk.listener.NativeAdListener;
import org.rawdogging.ad.sdk.vo.AdInfo;

public final class  MgBannerBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    private final String slotId;
    private final  String appId;
    private AdBidManager.AdBidCallback callback;
    private NativeAdChip adChip;
    private double price;
    private AdEventCallback adEventCallback;
    public MgBannerBidSource(String appId, String slotId) {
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
        // This is built before initialization runs, so adInfoBean() already has a value while init
        // is still pending.
        adInfoBean  = new AdInfoBean(slotId, AdChannel.mg,appId, MgInitManager.getNetworkSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MgInitManager.initSDK(context, appId, () -> {
           adChip = MobiSDK.getInstance().buildNative(slotId);
           // The second argument is null; only the two listeners are supplied.
           adChip.initAd(context,
                   null,
                   buildAdListener(),
                   buildNativeAdListener());
            adChip.load();
            // The style is set after load is called, on the same chip instance whose view
            // getBannerView later returns.
            adChip.setStyleView(NativeAdChip.Style.B);
        });
    }

    @Override
    public boolean isReady() {
        // Ready once the chip exists and has its loaded view.
        return adChip != null && adChip.getView() != null;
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
        // Only the reference is cleared, which makes isReady return false and leaves getBannerView
        // with no chip to read.
        adChip = null;
    }

    AdInfoBean adInfoBean;
    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onError(int errorCode, String message) {
                // The format string ends with %n, so each logged error carries a trailing line
                // separator.
                SDKLogUtil.d(TAG, String.format("ERROR[%d]: %s%n", errorCode, message));
                if(callback != null) callback.onError(new RuntimeException(message));
            }

            @Override
            public void onSuccess(AdInfo info) {
                // intValue drops any fraction before the value widens back to double. For example,
                // a reported price of 12.7 is stored and bid as 12.0.
                price = info.getPrice().intValue();
                if(callback != null) callback.onSuccess(price);
            }
        };
    }


    private NativeAdListener buildNativeAdListener() {
        return new NativeAdListener() {
            @Override
            public void onAdShow() {
                // Show, click and close are each logged and then relayed to the host's
                // AdEventCallback if one is set.
                SDKLogUtil.d(TAG, "广告展示");
                if(adEventCallback != null){
                    adEventCallback.onShow();
                }
            }
            @Override
            public void onAdClick() {
                SDKLogUtil.d(TAG, "广告点击");
                if(adEventCallback != null){
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdClose() {
                SDKLogUtil.d(TAG, "广告关闭");
                if(adEventCallback != null){
                    adEventCallback.onDismiss();
                }
            }
            // Complete and skipped events are only logged, because AdEventCallback has no matching
            // methods.
            @Override
            public void onAdComplete() {
                SDKLogUtil.d(TAG, "广告完成");
            }

            @Override
            public void onAdSkipped() {
                SDKLogUtil.d(TAG, "广告跳过");
            }
        };
    }

    @Override
    public View getBannerView() {
        // adChip is dereferenced directly, so callers must check isReady first.
        return adChip.getView();
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }
}
