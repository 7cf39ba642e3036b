/*
 * An ad the SDK hands to the app: its bid price and readiness, how each format shows, the app's
 * listeners, and the bidding results the SDK tells it.
 */
package com.bririvan.sdk.platform.interfaces.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;

import java.util.List;

public interface DMTemplateAd {

    long getBidPrice();

    boolean isReady();

    void startRender();

    void showSplashAd(ViewGroup container);

    void showBannerAd(ViewGroup container);

    void showFeedAd(ViewGroup container);

    void showInteractionAd(Activity activity);

    void showRewardVideoAd(Activity activity);

    void setSplashAdListener(SplashAdListener splashAdListener);

    void setRewardAdListener(RewardAdListener rewardAdListener);

    void biddingSuccess(long finalPrice);

    void biddingFailed(long finalPrice, DMAdBiddingCode biddingCode);

    void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> unionDspTrackers, ChannelAdTracker channelAdTracker, long finalPrice, DMAdBiddingCode biddingCode);

    void destroy();

    interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        /** closeType 2 when the channel closed it as its type 2, else 1. */
        void onAdClose(int closeType);
    }

    interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isValid, int isReward, Bundle extraInfo);

        void onSkipVideo();
    }
}
