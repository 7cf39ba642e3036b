/*
 * Wraps another rewarded-video SDK behind AllBidSource, following the same load, bid, show and
 * destroy sequence as the other reward sources. loadADFun fills the AdInfoBean and waits for
 * MGHXInitManager to finish initializing. It then creates an SAAllianceAd bound to the given
 * context and asks it to load a muted reward ad. The shared load listener keeps the loaded
 * SARewardVideoAd and converts its string eCPM into the numeric bid passed to the callback.
 * Playback is started through the same SAAllianceAd that performed the load, and interaction
 * events are forwarded to the AdEventCallback.
 */
package com.elrinor.core.reward;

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
import com.mgmobiyt.api.reward.SARewardVideoAd;
import com.mgmobiyt.api.reward.SARewardVideoAdInteractionListener;
import com.mgmobiyt.api.reward.SARewardVideoAdLoadListener;
import com.mgmobiyt.bean.RewardInfo;

public class MGHXRewardBidSource implements AllBidSource {
    private final String TAG = "MGSDK " + this.getClass().getSimpleName();
    private final String appId, slotId,key;
    private AdBidManager.AdBidCallback callback;
    private double price;
    /**
     * Created on each load inside the init callback and reused by show, so show must follow a load
     * on this same instance.
     */
    private SAAllianceAd saAllianceAd;
    /**
     * Set only by a successful non-null load and cleared by destroy; isReady depends on it alone.
     */
    private SARewardVideoAd saRewardVideoAd;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;

    public MGHXRewardBidSource(String appId, String slotId, String key) {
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
        adInfoBean = new AdInfoBean(slotId, AdChannel.yt, appId, SAAllianceAdSdk.getYouTuiADNSDKVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams builder = new SAAllianceAdParams();
            builder.setPosId(slotId);
            builder.setMute(true);
            builder.setUserId("此处填写UserId");
            builder.setExtraInfo("此处填写额外信息");
            // The context must be an Activity; any other Context throws ClassCastException inside
            // the init callback.
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            saAllianceAd.loadSARewardAd(builder, rewardVideoAdLoadListener);
        });
    }

    @Override
    public boolean isReady() {
        // Only checks that a load delivered an ad, without asking the SDK whether playback is
        // possible.
        return saRewardVideoAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // The listener is set on the loaded ad, but playback starts on saAllianceAd, so both must
        // come from the same load. A null ad throws here, so check isReady first.
        saRewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
            // 广告展示
            @Override
            public void onAdShow() {
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
                SDKLogUtil.d(TAG, "广告成功展示");
            }
            // 广告关闭
            @Override
            public void onAdClose() {
                SDKLogUtil.d(TAG, "广告关闭");
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }
            // 广告点击
            @Override
            public void onAdClick() {
                SDKLogUtil.d(TAG, "广告点击");
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }
            // 广告播放完成
            @Override
            public void onVideoComplete() {
                SDKLogUtil.d(TAG, "视频播放完成");
                if (adEventCallback != null) {
                    // Completion is forwarded separately from the reward, so a caller can receive
                    // onRewardedVideoAdPlayEnd and onReward as two distinct events.
                    adEventCallback.onRewardedVideoAdPlayEnd();
                }
            }
            // 广告播放出错
            @Override
            public void onVideoError() {
                SDKLogUtil.e(TAG, "视频发生错误");
            }
            // 用户激励回调
            @Override
            public void onRewardVerify(RewardInfo rewardInfo) {
                SDKLogUtil.d(TAG, "用户已完成奖励时间的观看");
                if (adEventCallback != null) {
                    adEventCallback.onReward();
                }
            }
        });
        saAllianceAd.showRewardAd(activity);
    }

    @Override
    public void destroy() {
        if (saRewardVideoAd != null) {
            saRewardVideoAd.destroy();
            saRewardVideoAd = null;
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


    /**
     * Kept in a field and passed to every load, so its callbacks always write into this instance's
     * ad and price.
     */
    private SARewardVideoAdLoadListener rewardVideoAdLoadListener = new SARewardVideoAdLoadListener() {
        /**
         * 激励视频广告加载成功，ad.getECPM() 作为出价
         */
        @Override
        public void onRewardVideoAdLoad(SARewardVideoAd ad) {
            // A null ad is reported as an error, and any previously stored ad is kept.
            if (ad == null) {
                SDKLogUtil.e(TAG, "load error");
                if (callback != null) {
                    callback.onError(new RuntimeException("load error"));
                }
                return;
            }
            saRewardVideoAd = ad;
            // The SDK returns eCPM as a string, so it is parsed: "12.5" becomes 12.5. A
            // non-numeric string is reported as the bid's error.
            try {
                price = Double.parseDouble((ad.getECPM()));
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

        /**
         * 激励视频广告加载失败
         */
        @Override
        public void onError(int code, String message) {
            SDKLogUtil.e(TAG, "load error，code = " + code + ", message = " + message);
            if (callback != null) {
                callback.onError(new RuntimeException(message));
            }
        }

        /**
         * 激励视频广告资源文件加载完成
         */
        @Override
        public void onResourceLoad() {
            SDKLogUtil.d(TAG, "onResourceLoad");
        }
    };

}
