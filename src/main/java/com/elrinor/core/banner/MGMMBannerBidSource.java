/*
 * Bids a banner slot through the mgmobim AdSdk. After MGMMInitManager initialises the SDK,
 * loadADFun builds a slot for the pid and starts a BannerAdEventLoader on the Activity with a
 * listener from bannerAdLoadListener. The bid is settled at render time: onRenderSuccess sends
 * interaction events to the AdEventCallback, stores the IBannerAd and shows it in a new
 * RelativeLayout that getBannerView returns. It then reports the parsed eCPM, and load or ad
 * failures reach AdBidCallback.onError as RuntimeExceptions. destroy releases the loader and
 * clears the view and ad.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.base.a;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.banner.BannerAdEventLoader;
import com.mgmobim.core.ad.banner.BannerAdLoadListener;
import com.mgmobim.core.ad.banner.BannerCommonAdLoader;
import com.mgmobim.core.ad.banner.IBannerAd;
import com.mgmobim.core.loader.InteractionListener;
import com.mgmobim.core.utils.AdError;

public final class MGMMBannerBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();

    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;
    private final String appId;
    private final String slotId;


    public MGMMBannerBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.callback = adBidCallback;

        // Records channel ms, the AdSdk version name, OAID and Android ID for this load.
        adInfoBean = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .build();
            // 加载广告
            bannerAdLoader = new BannerAdEventLoader((Activity) context, adSlot, bannerAdLoadListener());
            // The loader was built with context cast to Activity, so a non-Activity context fails
            // with ClassCastException before loadAd runs.
            bannerAdLoader.loadAd();
        });
    }


    private IBannerAd iBannerAd;
    private BannerCommonAdLoader bannerAdLoader;
    private RelativeLayout mBannerView;
    /**
     * Stays 0.0 until onRenderSuccess parses the ad's eCPM.
     */
    private double price;

    @Override
    public boolean isReady() {
        // Needs a rendered ad for which isAdValid still returns true; null before render and after
        // destroy.
        return iBannerAd != null && iBannerAd.isAdValid();
    }

    @Override
    public void destroy() {
        // mBannerView is always cleared, but iBannerAd is cleared only inside the loader check.
        mBannerView = null;
        if (bannerAdLoader != null) {
            bannerAdLoader.destroy();
            iBannerAd = null;
        }
    }

    @Override
    public View getBannerView() {
        return mBannerView;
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

    @Override
    public void show(Activity activity, ViewGroup container) {

    }

    private BannerAdLoadListener bannerAdLoadListener() {
        return new BannerAdLoadListener() {
            @Override
            public void onLoadSuccess(IBannerAd iBannerAd) {
                // A load alone does not settle the bid; the price is reported from
                // onRenderSuccess.
                SDKLogUtil.d(TAG, "onLoadSuccess: ");
            }

            @Override
            public void onLoadFail(AdError adError) {
                SDKLogUtil.d(TAG, "onLoadFail: ");
                if (callback != null) {
                    // String.valueOf turns the SDK error into the exception message, and a null
                    // adError becomes the text "null".
                    callback.onError(new RuntimeException(String.valueOf(adError)));
                }
            }

            @Override
            public void onRenderSuccess(IBannerAd iBannerAd) {
                iBannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        SDKLogUtil.d(TAG, "onAdClicked: ");
                        if (adEventCallback != null) {
                            adEventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        SDKLogUtil.d(TAG, "onAdExposure: ");
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        SDKLogUtil.d(TAG, "onAdClosed: ");
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }

                });
                // Stored before showAd and pricing, so isReady and getBannerView see the new ad
                // when onSuccess fires.
                MGMMBannerBidSource.this.iBannerAd = iBannerAd;
                // A new RelativeLayout on a.context holds the banner; showAd puts the ad into it,
                // and this holder is what getBannerView returns.
                mBannerView = new RelativeLayout(a.context);
                iBannerAd.showAd(mBannerView);
                // getEcpm gives a string, so "8.0" becomes 8.0, while a non-numeric value is
                // reported as the bid's error.
                try {
                    price = Double.parseDouble(iBannerAd.getData().getEcpm());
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
            public void onAdFail(IBannerAd iBannerAd, AdError adError, int code) {
                // Failures of an ad that was already delivered go through the same onError path as
                // load failures, and the int argument is not used.
                SDKLogUtil.d(TAG, "onAdFail: " + adError);
                if (callback != null) {
                    callback.onError(new RuntimeException(String.valueOf(adError)));
                }
            }
        };
    }

}
