/*
 * The bidding rules the Banner, Feed and Reward loaders share. The highest bid price wins and
 * hears biddingSuccess; every other bid hears biddingFailed. A cache round bids the same way and
 * adds its winner to the cache pool. Channels that LoadConfig names do not bid below 2 fen.
 */
package com.bririvan.sdk.loader;

import android.content.Context;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.config.LoadConfig;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.model.BannerAdItem;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdLoader {

    /** Adds the tracker's record to trackers; a null list or tracker adds nothing. */
    public final void collectTracker(List<UnionTracker.UnionDspTracker> trackers, ChannelAdTracker tracker, String msg) {
        if (trackers != null && tracker != null) {
            trackers.add(OpenUtils.createChannelTracker(tracker, msg + "收集出价Tracker->"));
        }
    }

    public final void reportTracker(List<UnionTracker.UnionDspTracker> trackers, ChannelAdTracker tracker, String msg) {
        collectTracker(trackers, tracker, msg);
    }

    /** Whether the channel's ads must bid at least 2 fen. */
    public final boolean needsMinPrice(String channelName) {
        return LoadConfig.MIN_PRICE_CHANNELS.contains(channelName);
    }

    public final boolean isChannelExcluded(String channelName) {
        return needsMinPrice(channelName);
    }

    /** A channel's request record, also when the channel answered without a tracker. */
    public final UnionTracker.UnionDspTracker buildDspTracker(int dspId, ChannelAdTracker tracker) {
        if (tracker == null) {
            return new UnionTracker.UnionDspTracker(dspId, null, null, 0, 0, 0, 0);
        }
        return new UnionTracker.UnionDspTracker(dspId, tracker.getCodeId(), tracker.getChannelCodeId(),
                tracker.getTemplateId(), tracker.getPrice(), tracker.getBidPrice(), tracker.getBidTs());
    }

    /**
     * Picks the highest bid among ads, tells every ad its result, and returns the winner. It works
     * on a copy, since late channel answers may still change the round's list.
     */
    public final BannerAdItem pickBestAd(Context context, int templateId, List<BannerAdItem> ads, String codeId, String msg) {
        ads = new ArrayList<>(ads);
        BannerAdItem winner = null;
        for (BannerAdItem item : ads) {
            if (item != null && item.getAd() != null && (winner == null || item.getPrice() > winner.getPrice())) {
                winner = item;
            }
        }
        if (winner == null) {
            return null;
        }
        Logger.info(msg + "竞价完成, 代码位: " + codeId + " , 模板: " + templateId + " , 获胜渠道: " + winner.getChannelName() + " , 报价: " + winner.getPrice());
        for (BannerAdItem item : ads) {
            if (item == winner) {
                item.getAd().biddingSuccess(winner.getPrice());
            } else if (item != null && item.getAd() != null) {
                item.getAd().biddingFailed(winner.getPrice(), DMAdBiddingCode.LOWER_PRICE);
            }
        }
        return winner;
    }

    public final BannerAdItem requestBidAd(Context context, int templateId, List<BannerAdItem> ads, String codeId, String msg) {
        return pickBestAd(context, templateId, ads, codeId, msg);
    }

    /** Bids a cache round's ads and adds the winner to the pool. */
    public final void saveToCachePool(Context context, int templateId, List<BannerAdItem> ads, List<BannerAdItem> pool, DMAdConfig config, String msg) {
        if (ads == null || ads.isEmpty()) {
            Logger.info(msg + "->没有可缓存的广告");
            return;
        }
        BannerAdItem winner = pickBestAd(context, templateId, ads, config.getCodeId(), msg);
        if (winner != null) {
            pool.add(winner);
            Logger.info(msg + "->缓存池加入广告: " + winner);
        }
    }

    public final void loadBidAds(Context context, int templateId, List<BannerAdItem> ads, List<BannerAdItem> pool, DMAdConfig config, String msg) {
        saveToCachePool(context, templateId, ads, pool, config, msg);
    }
}
