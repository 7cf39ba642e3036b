/*
 * Bids a banner slot through MANGOBannerView. Once MGKKInitManager has initialised the SDK,
 * loadADFun creates a banner view for the placement, attaches the shared sdmBannerListener and
 * loads a default request. When the ad loads, the listener reads its eCPM in RMB_CENT units and
 * reports it through AdBidManager.AdBidCallback. Show, click and close events are passed on to the
 * AdEventCallback. isReady, getBannerView and destroy all work on the stored bannerView.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.mango.tkex.sdk.api.format.MANGOBannerListener;
import com.mango.tkex.sdk.api.format.MANGOBannerView;

public class MGKKBannerBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();

    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;
    private final String appId;
    private final String slotId;
    private final String key;
    protected FrameLayout viewGroup;

    public MGKKBannerBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    private AdBidManager.AdBidCallback callback;

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.callback = adBidCallback;

        // Records channel ky, the SDK version reported by MANGOSDKAdtpInit, OAID and Android ID
        // for this load.
        adInfoBean = new AdInfoBean(slotId, AdChannel.ky, appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGKKInitManager.getInstance().initSDK(context, appId, key, () -> {
            // A new banner view is created for each load inside the init callback and replaces any
            // earlier bannerView reference.
            bannerView = new MANGOBannerView(context);
            bannerView.setPlacementId(slotId);
            bannerView.setListener(sdmBannerListener);
            // 构建一个 Request 并加载广告
            MANGOAdRequest adRequest = new MANGOAdRequest.Builder().build();
            bannerView.load(adRequest);
        });
    }


    private MANGOBannerView bannerView;
    /**
     * -1.0 until onAdLoaded sets the real eCPM.
     */
    private double price = -1.0;

    @Override
    public boolean isReady() {
        // False before any load has begun and after destroy, when bannerView is null.
        return bannerView != null && bannerView.isAdReady();
    }

    @Override
    public View getBannerView() {
        // The banner view itself, attached to a window or not; null before a load and after destroy.
        return bannerView;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {

    }

    @Override
    public void destroy() {
        // The null check makes repeated destroy calls harmless, and clearing the field makes
        // isReady return false.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    private MANGOBannerListener sdmBannerListener = new MANGOBannerListener() {
        @Override
        public void onAdLoaded() {
            // The price is read from bannerView after the load, so the field must still hold the
            // view that issued this load.
            price = bannerView.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onAdLoadFail(AdError adError) {
            SDKLogUtil.d(TAG, "onAdLoadFail: code: " + adError.getCode() + " msg " + adError.getMessage());
            if (callback != null) {
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onAdClick() {
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
            SDKLogUtil.d(TAG, "onAdClick: ");

        }

        @Override
        public void onAdShow() {
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
            SDKLogUtil.d(TAG, "onAdShow: ");

        }

        @Override
        public void onDeeplinkCallback(boolean success) {

        }

        @Override
        public void onAdClose() {
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
            SDKLogUtil.d(TAG, "onAdClose: ");

        }
    };


}
