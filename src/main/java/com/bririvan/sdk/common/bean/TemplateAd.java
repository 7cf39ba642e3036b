/*
 * The base of every DMTemplateAd: it keeps the bid price and the ready flag, and gives each call a
 * format does not have a body that does nothing.
 */
package com.bririvan.sdk.common.bean;

import android.app.Activity;
import android.view.ViewGroup;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.List;

/**
 * Subclasses override only the calls their format has; every other call falls through to an empty
 * body.
 */
public abstract class TemplateAd implements DMTemplateAd {
    /**
     * Volatile so a value set on one thread is seen on another without locking; the price is 0 and
     * ready is false until set.
     */
    private volatile long bidPrice;
    private volatile boolean ready;

    @Override
    public long getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * A format that does not override a call ignores it: showBannerAd on a feed ad returns without
     * showing anything.
     */
    @Override
    public void startRender() {
    }

    @Override
    public void showSplashAd(ViewGroup container) {
    }

    @Override
    public void showBannerAd(ViewGroup container) {
    }

    @Override
    public void showFeedAd(ViewGroup container) {
    }

    @Override
    public void showInteractionAd(Activity activity) {
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
    }

    @Override
    public void setSplashAdListener(SplashAdListener splashAdListener) {
    }

    @Override
    public void setRewardAdListener(RewardAdListener rewardAdListener) {
    }

    /**
     * Bidding results are dropped unless a subclass overrides these three.
     */
    @Override
    public void biddingSuccess(long finalPrice) {
    }

    @Override
    public void biddingFailed(long finalPrice, DMAdBiddingCode biddingCode) {
    }

    @Override
    public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> unionDspTrackers, ChannelAdTracker channelAdTracker, long finalPrice, DMAdBiddingCode biddingCode) {
    }

    @Override
    public void destroy() {
    }
}
