/*
 * Wraps a MobiSDK rewarded-video ad as a bid source. loadADFun saves the bid callback and builds
 * the ad info. It then waits for MgInitManager to initialise the SDK before it builds, sets up and
 * loads a RewardAdChip. The chip reports load results through the AdListener, which stores the
 * price and passes it to the bid callback. Playback events go through the RewardAdListener, which
 * forwards them to whatever AdEventCallback is set. isReady, show and destroy all work on that
 * same adChip, so they assume loadADFun's init callback has already run.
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
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.rawdogging.ad.sdk.MobiSDK;
import org.rawdogging.ad.sdk.core.reward.RewardAdChip;
import org.rawdogging.ad.sdk.listener.AdListener;
import org.rawdogging.ad.sdk.listener.RewardAdListener;
import org.rawdogging.ad.sdk.vo.AdInfo;

public class MgRewardBidSource implements AllBidSource {
    /**
     * TAG is also what getAdName returns, so log lines and the bid manager use the same "MGSDK
     * MgRewardBidSource" string.
     */
    private final String TAG = "MGSDK " + getClass().getSimpleName();

    private final String appId;

    private final String slotId;

    /**
     * Last bid price. It stays 0.0 until the load succeeds, and it only ever holds whole numbers
     * because onSuccess cuts the SDK price with intValue.
     */
    private double price;

    AdInfoBean adInfoBean;


    private AdBidManager.AdBidCallback callback;//bid的监听回调

    private AdEventCallback adEventCallback;//ad的事件回调，主要关注点击、关闭事件

    /**
     * Created inside the init callback, so it is null until the SDK has finished initialising and
     * again after destroy.
     */
    RewardAdChip adChip;//ad的获取、展示





    public MgRewardBidSource(String appId, String slotId) {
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


        // Built before the async init so that adInfoBean() already returns data while the load is
        // still pending.
        adInfoBean = new AdInfoBean(slotId, AdChannel.mg,appId, MgInitManager.getNetworkSDKVersion(),
                ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));
        // Both listeners are attached through initAd before load, so the load result and the later
        // playback events reach this object.
        MgInitManager.initSDK(context, appId, () -> {
            adChip = MobiSDK.getInstance().buildReward(slotId);
            adChip.initAd(context, buildAdListener(), rewardAdListener());
            adChip.load();
        });
    }

    @Override
    public boolean isReady() {
        // Requires that the init callback has already built adChip; before that, or after destroy,
        // the field is null.
        return adChip.read();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // The activity and container are not used, because the chip presents the ad itself; the
        // same non-null adChip precondition as isReady applies.
        adChip.show();
    }

    @Override
    public void destroy() {
        // Only drops the reference, so a new loadADFun is needed before isReady or show can be
        // used again.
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
            public void onSuccess(AdInfo adInfo) {
                // intValue drops the fraction, so an SDK price of 12.8 is stored and bid as 12.0.
                price = adInfo.getPrice().intValue();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        };
    }

    private RewardAdListener rewardAdListener() {
        return new RewardAdListener() {

            @Override
            public void onAdShow() {
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
                SDKLogUtil.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClick() {
                if (adEventCallback!= null) {
                    adEventCallback.onClick();
                }
                SDKLogUtil.d(TAG, "onAdClick: ");
            }

            @Override
            public void onAdClose() {
                // A close is reported as onDismiss, with no log line, unlike the other events.
                if (adEventCallback!= null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onAdSkipped() {
                SDKLogUtil.d(TAG, "onAdSkipped: ");
            }

            // The data argument is ignored; any reward arrival triggers a plain onReward.
            @Override
            public void onRewardArrived(int data) {
                SDKLogUtil.d(TAG, "onRewardArrived: ");
                if (adEventCallback != null){
                    adEventCallback.onReward();
                }
            }

            @Override
            public void onStartPlay() {
                SDKLogUtil.d(TAG, "onStartPlay: ");
                if (adEventCallback != null){
                    adEventCallback.onRewardVideoPlayStart();
                }

            }

            @Override
            public void onEndPlay() {
                SDKLogUtil.d(TAG, "onEndPlay: ");
                if (adEventCallback != null){
                    adEventCallback.onRewardedVideoAdPlayEnd();
                }
            }
        };
    }



}
