/*
 * Wraps one network's feed ad as a bid source. loadADFun stores the caller's callback and context
 * and builds the AdInfoBean. Once the init manager reports ready, it requests an auto-rendered
 * feed ad for slotId. The load listener keeps the first returned ad and wraps it in the
 * MGMMNativeAd that adChip() hands out. It also hooks the ad's click, exposure and close events
 * and reports the parsed eCPM to the bid callback. Events go first to the wrapper, then to
 * whichever AdEventCallback is set when they fire, so setAdEventCallback can be called at any time
 * before them.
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
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.recycler.FeedExpressAdInteractionListener;
import com.mgmobim.core.ad.recycler.RecyclerAdData;
import com.mgmobim.core.ad.recycler.RecyclerAdLoadListener;
import com.mgmobim.core.ad.recycler.RecyclerMixAdEventLoader;
import com.mgmobim.core.utils.AdError;

import java.util.List;

public final class MGMMNativeBidSource implements AllBidSource {
    /**
     * Also the value getAdName returns, built from the runtime class name, e.g. "MGSDK
     * MGMMNativeBidSource".
     */
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();

    private final String appId;
    private final String slotId;

    /**
     * Kept from loadADFun so the asynchronous load listener can pass it to MGMMNativeAd; null
     * until the first load.
     */
    Context context;

    public MGMMNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;


    /**
     * Raw ad from the network; isReady reports whether it is set, and destroy clears only this
     * field.
     */
    private RecyclerAdData adChip;
    /**
     * Replaced on every successful load; read by the event listener at event time.
     */
    MGMMNativeAd mmNativeAd;

    @Override
    public Object adChip() {
        // Returns the wrapper rather than the raw RecyclerAdData, and null until a load has
        // succeeded.
        return mmNativeAd;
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
        // Stored before init because the listener runs later and reads them from the fields; a
        // second call replaces them, so only the latest caller hears results.
        this.callback = callback;
        this.context = context;
        // Built before the request, so adInfoBean() returns slot, channel, app id, SDK version and
        // device identifiers even if the load later fails.
        adInfoBean = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // 初始化SDK
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // Auto-render is requested, so the network renders the ad for this slot itself.
            MgmsAdSlot feedSlot = new MgmsAdSlot.Builder().setAutoRender(true).setPid(slotId).build();
            // 创建信息流类型广告加载器
            new RecyclerMixAdEventLoader(context, feedSlot, recyclerAdLoadListener()).loadAd();
        });
    }

    @Override
    public boolean isReady() {
        // True from a successful load until destroy.
        return adChip != null;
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

    /**
     * Last eCPM reported to the bid callback; 0.0 before any success.
     */
    private double price;

    @Override
    public double getPrice() {
        return price;
    }

    /**
     * A new listener is built for each load, but every listener writes into this instance's shared
     * fields.
     */
    RecyclerAdLoadListener recyclerAdLoadListener() {
        return new RecyclerAdLoadListener() {
            @Override
            public void onLoadedSuccess(List<RecyclerAdData> resAds) {
                SDKLogUtil.d(TAG, "onLoadedSuccess: " + resAds.size());

                // Only the first ad is used; an empty list throws IndexOutOfBoundsException here,
                // before any callback.
                adChip = resAds.get(0);
                mmNativeAd = new MGMMNativeAd(context, adChip);
                // Events are hooked before the bid result is reported, so an exposure or click
                // after onSuccess already reaches the wrapper.
                adChip.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        SDKLogUtil.d(TAG, "onAdClicked: ");
                        if (mmNativeAd != null) {
                            mmNativeAd.msClick();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        SDKLogUtil.d(TAG, "onAdExposure: ");
                        if (mmNativeAd != null) {
                            mmNativeAd.msShow();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        SDKLogUtil.d(TAG, "onAdClosed: ");
                        if (mmNativeAd != null) {
                            mmNativeAd.msDismiss();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onRenderError(int code, String message) {
                        SDKLogUtil.d(TAG, "onRenderError: ");
                    }

                    @Override
                    public void onRenderSuccess() {
                        SDKLogUtil.d(TAG, "onRenderSuccess: ");
                    }
                });
                // The eCPM arrives as a string, so "12.5" becomes 12.5; a non-numeric value is
                // reported as the bid's error.
                try {
                    price = Double.parseDouble(resAds.get(0).getData().getEcpm());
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
            public void onLoadFail(AdError adError) {
                SDKLogUtil.e(TAG, "onLoadFail: " + adError.toString());

                if (callback != null) {
                    // The AdError's text is carried in the exception message.
                    callback.onError(new RuntimeException("加载错误： " + adError));
                }
            }
        };
    }
}
