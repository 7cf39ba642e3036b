/*
 * A channel's ad as the app gets it. It answers the channel request's listener (a splash or reward
 * video's load and render, or a feed, banner or interstitial's result), prices itself from its
 * tracker's init price less the bid profit (as RewardVideoChannelAd prices), reports show, click
 * and bidding through ChannelBaseAd, and tells the app's splash or reward listener its events. A
 * channel subclasses it with the show call its format has.
 */
package com.bririvan.sdk.platform.base;

import android.content.Context;
import android.os.Bundle;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.util.StringUtils;

public abstract class ChannelTemplateAd extends TemplateAd {
    protected final ChannelAdTracker tracker;
    private final String channelName;
    private final String msg;
    private ChannelAdLoadListener loadListener;
    private ChannelAdRequestListener requestListener;
    private SplashAdListener splashAdListener;
    private RewardAdListener rewardAdListener;

    protected ChannelTemplateAd(ChannelAdTracker tracker, String channelName, String msg) {
        this.tracker = tracker;
        this.channelName = channelName;
        this.msg = channelName + "->" + msg + "->";
    }

    public ChannelTemplateAd answer(ChannelAdLoadListener loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    public ChannelTemplateAd answer(ChannelAdRequestListener requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    /** The tracker's init price (1 fen where it is not a number) less its bid profit, recorded in the tracker. */
    protected final long trackerPrice() {
        int price = 1;
        int bidProfit = 0;
        if (tracker != null) {
            bidProfit = tracker.getBidProfit();
            if (StringUtils.isNumeric(tracker.getInitPrice())) {
                price = Integer.valueOf(tracker.getInitPrice());
            }
        }
        long bidPrice = ChannelBaseAd.getPrice(price, bidProfit);
        if (tracker != null) {
            tracker.setPrice(price);
            tracker.setBidPrice(bidPrice);
            tracker.setBidTs(ChannelBaseAd.getTime());
        }
        Logger.info(msg + "广告原价 = " + price + " 分,现价 = " + bidPrice + " 分");
        return bidPrice;
    }

    /** The ad loaded at bidPrice; a feed, banner or interstitial is ready at once. */
    protected final void loaded(long bidPrice) {
        setBidPrice(bidPrice);
        if (loadListener != null) {
            loadListener.onLoadSuccess(this, tracker);
        } else if (requestListener != null) {
            setReady(true);
            requestListener.onSuccess(this, tracker);
        }
    }

    protected final void rendered() {
        setReady(true);
        if (loadListener != null) {
            loadListener.onRenderSuccess(this, channelName);
        }
    }

    protected final void failed(String reason) {
        Logger.error(msg + "广告请求失败: " + reason);
        if (loadListener != null) {
            loadListener.onLoadFail(tracker, reason);
        } else if (requestListener != null) {
            requestListener.onFailed(tracker, reason);
        }
    }

    protected final void shown(Context context) {
        ChannelBaseAd.platformAdShowReport(context, tracker, msg + "曝光->");
        if (splashAdListener != null) {
            splashAdListener.onAdShow();
        }
        if (rewardAdListener != null) {
            rewardAdListener.onAdShow();
        }
    }

    protected final void clicked(Context context) {
        ChannelBaseAd.platformAdClickReport(context, tracker, msg + "点击->");
        if (splashAdListener != null) {
            splashAdListener.onAdClick();
        }
        if (rewardAdListener != null) {
            rewardAdListener.onAdClick();
        }
    }

    protected final void closed() {
        if (splashAdListener != null) {
            splashAdListener.onAdClose(1);
        }
        if (rewardAdListener != null) {
            rewardAdListener.onAdClose();
        }
    }

    protected final void rewarded() {
        if (rewardAdListener != null) {
            rewardAdListener.onVideoComplete();
            rewardAdListener.onRewardArrived(true, 1, new Bundle());
        }
    }

    @Override
    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void setRewardAdListener(RewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    @Override
    public void biddingSuccess(long finalPrice) {
        ChannelBaseAd.platformAdBiddingSuccessReport(null, tracker, msg + "竞价成功->");
    }

    @Override
    public void biddingFailed(long finalPrice, DMAdBiddingCode biddingCode) {
        ChannelBaseAd.platformAdBiddingFailedReport(null, tracker, msg + "竞价失败->");
    }
}
