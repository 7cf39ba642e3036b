/*
 * Bids a banner slot using express feed ads from SAAllianceAdSdk. loadADFun stores the bid
 * callback and AdInfoBean, then waits for MGHXInitManager to initialise the SDK. It then creates
 * an SAAllianceAd on the Activity and requests an express feed ad sized to the screen width in dp.
 * The shared load listener keeps the first returned ad in adChip, attaches event forwarding and
 * renders it. Only a successful render stores the view, wraps everything in an MGHXNativeAd and
 * reports the parsed eCPM to AdBidManager.AdBidCallback, while show, click and close events go to
 * both that MGHXNativeAd and the AdEventCallback.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.natives.MGHXNativeAd;
import com.elrinor.core.natives.MGHXNativeBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobisdk.AdGainSdk;
import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.SAAllianceAdParams;
import com.mgmobiyt.api.SAAllianceAdSdk;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAd;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAdLoadListener;

import java.util.List;

public final class MGHXBannerBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();

    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;
    private final String appId;
    private final String slotId;

    public MGHXBannerBidSource(String appId, String slotId) {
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
    public double getPrice() {
        return price;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.callback = adBidCallback;

        // Records channel yt, the AdGainSdk version name, OAID and Android ID for each load.
        adInfoBean = new AdInfoBean(slotId, AdChannel.yt, appId, AdGainSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams adParams = new SAAllianceAdParams();
            adParams.setPosId(slotId);
            adParams.setMute(true);
            // The width comes from MGHXNativeBidSource's screen-width helper, so banner and native
            // requests use the same measure.
            adParams.setImageAcceptedWidth(MGHXNativeBidSource.getScreenWidthDp(context));
            adParams.setImageAcceptedHeight(0);
            // Precondition: context must be an Activity; any other Context fails this cast with
            // ClassCastException inside the init callback.
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            // Every load goes through the one saExpressFeedAdLoadListener field, so results from
            // overlapping loads all write into the same adChip, adView and price.
            saAllianceAd.loadSAExpressFeedAd(adParams, null, saExpressFeedAdLoadListener);
        });
    }


    private SAExpressFeedAd adChip;
    /**
     * Declared volatile so a view set from the SDK render callback is visible to whichever thread
     * calls getBannerView.
     */
    private volatile View adView;
    /**
     * Created only in onRenderSuccess; until then the interaction callbacks skip it and notify
     * only adEventCallback.
     */
    MGHXNativeAd hxNativeAd;

    /**
     * Stays 0.0 until a render succeeds and the ad's eCPM string is parsed.
     */
    private double price;

    @Override
    public boolean isReady() {
        // True as soon as an ad is taken from the load result, which is before its render
        // succeeds, so isReady can be true while getBannerView still returns null.
        return adChip != null;
    }

    @Override
    public void destroy() {
        // Clears only adChip, which makes isReady false; adView, hxNativeAd and price keep their
        // last values.
        if (adChip != null) {
            adChip = null;
        }
    }

    @Override
    public View getBannerView() {
        return adView;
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
    public void show(Activity activity, ViewGroup container) {

    }

    //加载广告
    SAAllianceAd saAllianceAd;
    SAExpressFeedAdLoadListener saExpressFeedAdLoadListener = new SAExpressFeedAdLoadListener() {
        @Override
        public void onExpressFeedAdLoad(List<SAExpressFeedAd> saExpressFeedAds) {
            if (saExpressFeedAds == null || saExpressFeedAds.isEmpty()) {
                SDKLogUtil.e(TAG, "load error");
                if (callback != null) {
                    callback.onError(new RuntimeException("load error"));
                }
                return;
            }
            SDKLogUtil.d(TAG, "onExpressFeedAdLoad: ");
            // Only the first ad in the list is used; any others are ignored.
            adChip = saExpressFeedAds.get(0);
            //设置广告交互监听器
            adChip.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
                @Override
                public void onAdClick() {
                    SDKLogUtil.d(TAG, "广告点击");
                    if (hxNativeAd != null) {
                        hxNativeAd.ytClick();
                    }
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                }

                @Override
                public void onAdShow() {
                    SDKLogUtil.d(TAG, "广告成功展示");
                    if (hxNativeAd != null) {
                        hxNativeAd.ytShow();
                    }
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                }

                @Override
                public void onAdClose() {
                    SDKLogUtil.d(TAG, "广告关闭");
                    if (hxNativeAd != null) {
                        hxNativeAd.ytDismiss();
                    }
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public void onRenderSuccess(View view) {
                    // 在这里完成广告素材渲染
                    if (adChip == null) {
                        SDKLogUtil.d(TAG, "onRenderSuccess: adChip is null, skip");
                        return;
                    }
                    if (callback == null) {
                        SDKLogUtil.d(TAG, "onRenderSuccess: callback is null, skip");
                        return;
                    }
                    // Reached only when adChip and callback are both set; adChip is null here if
                    // destroy ran before rendering finished. The view is stored first so
                    // getBannerView returns it by the time the bid is reported.
                    adView = view;
                    hxNativeAd = new MGHXNativeAd(adChip, adView, saAllianceAd);
                    // getECPM returns a string, so "12.5" becomes a price of 12.5, while a
                    // non-numeric value is reported as the bid's error.
                    try {
                        price = Double.parseDouble(adChip.getECPM());
                    } catch (NumberFormatException e) {
                        callback.onError(e);
                        return;
                    }
                    callback.onSuccess(price);
                }

                @Override
                public void onRenderFail(int code, String message) {
                    // 广告渲染失败回调
                    SDKLogUtil.e(TAG, "广告渲染失败，code = " + code + ", msg = " + message);
                }
            });
            // Rendering starts only after the interaction listener is set, so onRenderSuccess or
            // onRenderFail reach the listener above.
            adChip.render();
        }

        @Override
        public void onResourceLoad() {

        }

        @Override
        public void onError(int code, String message) {
            // 广告加载错误回调
            SDKLogUtil.e(TAG, "load error，code = " + code + ", message = " + message);
            if (callback != null) {
                callback.onError(new RuntimeException(message));
            }
        }
    };

}
