/*
 * Loads rewarded video ads by sending one request to several ad channels in parallel, collecting
 * their bids and settling the round once every channel has answered or a timer fires.
 * loadRewardVideo first tries to serve an already rendered ad from the static cache pool, and
 * otherwise starts a round through requestChannels. In that round, timeoutTask is where bids are
 * settled and the listener hears load success or failure. Channel render callbacks later mark ads
 * as rendered, deliver the render result for a waiting winner, or drop entries whose render
 * failed. After most outcomes scheduleCacheRequest queues a delayed background round with
 * isCacheAd true, on a new loader, which fills the cache pool instead of answering the listener.
 */
package com.bririvan.sdk.banner;

import android.content.Context;

import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.config.LoadConfig;
import com.bririvan.sdk.loader.BaseAdLoader;
import com.bririvan.sdk.model.BannerAdItem;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.thread.ThreadPoolManager;
import com.bririvan.sdk.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RewardAdLoader extends BaseAdLoader {

    /**
     * Shared by every loader instance; its two threads run the delayed cache-fill rounds that
     * scheduleCacheRequest queues.
     */
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    /**
     * Channels that have already reported back in the current round. requestChannels resets it to
     * an empty synchronized list, and it is set to null once the round is settled, so
     * onChannelFinished ignores any callback that arrives after that.
     */
    public List<AbstractChannel> channels;
    /**
     * Fires the round's settling task after LoadConfig.requestTimeout milliseconds, unless
     * onChannelFinished cancels it first because every channel has reported; the task cancels it
     * either way.
     */
    public Timer timeoutTimer;
    /**
     * Gives each channel its own thread for the current round; every requestChannels call replaces
     * it.
     */
    public ExecutorService executor;
    /**
     * Static, so it holds ads for every ad slot of every loader; loadRewardVideo therefore matches
     * entries by code id before serving one.
     */
    public static final List<BannerAdItem> cachedAds = Collections.synchronizedList(new ArrayList<BannerAdItem>());  // 缓存池
    /**
     * Holds a round's winner only until its render outcome is known; the render callbacks find it
     * by ad instance or by channel and remove it.
     */
    public static final List<BannerAdItem> winnerAds = Collections.synchronizedList(new ArrayList<BannerAdItem>()); // 竞价完成的广告池
    /**
     * Rebuilt for every round; an entry is added only when its channel's load succeeds and the
     * price check lets it through.
     */
    public List<BannerAdItem> bidAds; // 需要参与竞价的广告池
    public List<UnionTracker.UnionDspTracker> requestTrackers; // 每个渠道的请求响应埋点
    public List<UnionTracker.UnionDspTracker> bidTrackers; // 每个渠道的出价埋点

    /**
     * Answers the listener either from the cache pool or through a new round. A null listener only
     * logs an error, and any throwable is turned into onLoadFail.
     */
    public void loadRewardVideo(Context context, DMAdConfig adConfig, List<AbstractChannel> channels, DMRewardAdListener listener) {
        try {
            if (listener != null) {
                // 检查广告缓存池子中是否有当前广告位的数据
                if (cachedAds.size() > 0) {
                    Logger.debug("聚合SDK->激励视频->缓存池目前存在 "+cachedAds.size()+" 条广告 : "+cachedAds);
                    synchronized (cachedAds) {
                        for (BannerAdItem item : cachedAds) {
                            // An entry is served only when it belongs to this code id, isValid
                            // holds and it has already rendered, so render success can be reported
                            // without waiting for the channel.
                            if (item != null && item.getCodeId().equals(adConfig.getCodeId()) && item.isValid() && item.isRendered()) {
                                final DMTemplateAd ad = item.getAd();
                                if (ad != null) {
                                    // 如果有广告,直接回调出去, 并触发请求广告,填充缓存池
                                    Logger.debug("聚合SDK->激励视频->缓存池存在该广告位,渠道: "+item.getChannelName()+" ,报价: "+item.getPrice());
                                    listener.onLoadSuccess(ad);
                                    // Render success is posted 100 ms later on the
                                    // ThreadPoolManager handler, so it reaches the listener after
                                    // onLoadSuccess, in load-then-render order.
                                    ThreadPoolManager.getHandler().postDelayed(() -> {
                                        if (listener != null) {
                                            listener.onRenderSuccess(ad);
                                        }
                                    }, 100);
                                    // Removing the entry during the for-each works only because
                                    // the method returns right after, before the loop asks for
                                    // another element; a delayed round then replaces the served
                                    // ad.
                                    cachedAds.remove(item);
                                    scheduleCacheRequest(context, adConfig, channels, listener);
                                    return;
                                }
                            }
                        }
                    }
                }
                Logger.debug("聚合SDK->激励视频->缓存池没有该广告位,重新请求广告");
                // 如果没有广告，走请求竞价逻辑
                requestChannels(context, adConfig, channels, listener, false);
            } else {
                Logger.error("聚合SDK->激励视频->listener为空,激励视频广告无法回调");
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onLoadFail(ErrorResult.failed(), "激励视频广告处理出现异常 : " + e);
            }
        }
    }

    /**
     * Runs one round: every channel loads at once, each callback reports through
     * onChannelFinished, and timeoutTask settles the round when the last channel reports or when
     * the timer fires. With isCacheAd true the bids go into the cache pool; otherwise the winner
     * is handed to the listener.
     */
    public final void requestChannels(Context context, DMAdConfig adConfig, List<AbstractChannel> channels, DMRewardAdListener listener, boolean isCacheAd) {
        try {
            // An empty channel list makes newFixedThreadPool throw IllegalArgumentException. The
            // outer catch turns this into onLoadFail for a foreground request, or into a log line
            // for a cache round.
            // A channel that answers at once may end the round, which nulls executor, before this
            // method is done with the pool, so it keeps its own reference.
            ExecutorService requestPool = executor = Executors.newFixedThreadPool(channels.size());
            // Reset for every round; the channel callbacks reach these lists through the instance
            // fields, not through captured copies.
            this.channels = Collections.synchronizedList(new ArrayList<>());
            this.bidAds = Collections.synchronizedList(new ArrayList<>());
            this.requestTrackers = Collections.synchronizedList(new ArrayList<>());
            this.bidTrackers = Collections.synchronizedList(new ArrayList<>());
            timeoutTimer = new Timer();
            TimerTask timeoutTask = new TimerTask() {
                public void run() {
                    try {
                        // Nulling the finished-channel list first means any channel that reports
                        // after settling is skipped by onChannelFinished's count and cannot start
                        // the task again from there; cancelling the timer ends its thread.
                        synchronized (RewardAdLoader.this) {
                            if (RewardAdLoader.this.channels != null) {
                                RewardAdLoader.this.channels.clear();
                                RewardAdLoader.this.channels = null;
                            }
                            if (timeoutTimer != null) {
                                timeoutTimer.cancel();
                                timeoutTimer = null;
                            }
                        }
                        // When the timer fires first, shutdownNow interrupts channel loads that
                        // are still running.
                        if (executor != null && !executor.isTerminated()) {
                            executor.shutdownNow();
                            executor = null;
                        }

                        // The code passed to tracker reporting and bid settling depends only on
                        // whether OpenUtils.isVertical reports the context as vertical.
                        int errorCode;
                        if (!OpenUtils.isVertical(context)) {
                            errorCode = 70001;
                        } else {
                            errorCode = 10002;

                        }
                        // Trackers are reported only when at least one channel added one, so a
                        // round in which every channel cancelled reports nothing.
                        if (requestTrackers != null && requestTrackers.size() > 0) {
                            TrackReporter.report(context, errorCode, "https://sdk-track.example/union/req", adConfig.getCodeId(), requestTrackers, "聚合SDK->激励视频->" +
                                    "广告请求渠道列表->");
                        }

                        if (bidTrackers != null && bidTrackers.size() > 0) {
                            TrackReporter.report(context, errorCode, "https://sdk-track.example/union/bid", adConfig.getCodeId(), bidTrackers, "聚合SDK->激励视频->>" +
                                    "广告出价渠道列表->");
                        }

                        // A cache round never calls the listener; loadBidAds receives the
                        // collected bids and the static cache pool to fill.
                        if (isCacheAd) {
                            // 异步请求广告，填充缓存池
                            loadBidAds(context, errorCode, bidAds, cachedAds, adConfig, "聚合SDK->激励视频->缓存广告");

                        } else {
                            // 外部请求广告，竞价胜利
                            if (listener != null) {
                                if (bidAds != null && bidAds.size() > 0) {

                                    // requestBidAd picks the winner from the collected bids; a
                                    // null result means none qualified, and the listener gets a
                                    // load failure.
                                    final BannerAdItem winner = requestBidAd(context, errorCode, bidAds, adConfig.getCodeId(), "聚合SDK->激励视频->");
                                    if (winner != null) {
                                        // The winner is parked in winnerAds before onLoadSuccess,
                                        // so a render callback that arrives later can find it;
                                        // holding the pool's lock makes such a callback wait until
                                        // load success is out and the winner's render state is
                                        // settled here, so render success is reported once.
                                        synchronized (winnerAds) {
                                            winnerAds.add(winner);
                                            listener.onLoadSuccess(winner.getAd());
                                            // 如果竞胜广告已完成渲染
                                            if (renderCachedAd(winner, listener)) {
                                                Logger.debug("聚合SDK->激励视频->在竞价完成时,当前竞胜的渠道已渲染完成");
                                                winnerAds.remove(winner);
                                                scheduleCacheRequest(context, adConfig, channels, listener);
                                            } else {
                                                // 当前竞胜的渠道渲染未完成，此时应该等待渲染之后马上返还竞胜广告并异步填充缓存池
                                                Logger.info("聚合SDK->激励视频->在竞价完成时,当前竞胜的渠道未渲染完成");
                                            }
                                        }
                                    } else {
                                        listener.onLoadFail(ErrorResult.failed(), "未请求到有效广告");
                                        // A failed foreground round still queues a fill round, so
                                        // a later call may be served from the cache.
                                        scheduleCacheRequest(context, adConfig, channels, listener);
                                    }
                                } else {
                                    listener.onLoadFail(ErrorResult.failed(), "所有渠道都未请求到有效广告");
                                    scheduleCacheRequest(context, adConfig, channels, listener);
                                }
                            } else {
                                Logger.error("聚合SDK->激励视频->callback为空,无法回调");
                            }
                        }
                    } catch (Throwable e) {
                        // A cache round only logs its errors, because no caller is waiting on it.
                        if (isCacheAd) {
                            Logger.error("激励视频->请求完成后,聚合处理出现异常: "+e);
                        } else {
                            if (listener != null) {
                                listener.onLoadFail(ErrorResult.failed(), "激励视频->请求完成后,处理出现异常: " + e);
                            }
                        }
                    }
                }
            };

            // Timer.schedule takes milliseconds. The task runs on the timer's own thread, unless
            // onChannelFinished cancels the timer and runs the task directly.
            timeoutTimer.schedule(timeoutTask, LoadConfig.requestTimeout);
            for (final AbstractChannel channel : channels) {
                // Each callback closes over its own channel; the render callbacks use that channel
                // to find the matching bid, cache or winner entry.
                requestPool.submit(() -> channel.loadChannelRewardVideoAd(context, adConfig, isCacheAd, new ChannelAdLoadListener() {

                    @Override
                    public void onLoadSuccess(DMTemplateAd ad, ChannelAdTracker adTracker) {
                        // A bid tracker is recorded for every successful load, even when the price
                        // check then drops that bid.
                        reportTracker(bidTrackers, adTracker, channel.name() + "->激励视频->");

                        // 指定渠道的广告原价低于 2分时不参与竞价
                        if (isChannelExcluded(channel.name()) && ad.getBidPrice() < 2) {
                            Logger.error("聚合SDK->激励视频->" + channel.name() + "->广告原价低于2分钱,不参与竞价,广告请求失败, price = "+ad.getBidPrice());
                        } else {
                            if (bidAds != null) {
                                // The item keeps channel, ad and tracker together for requestBidAd
                                // and for the render callbacks.
                                bidAds.add(new BannerAdItem(channel, ad, adTracker));
                            }
                        }
                        if (requestTrackers != null) {
                            requestTrackers.add(buildDspTracker(channel.getDspId(), adTracker));
                        }

                        // Success, failure and cancel all count toward completion; only a cancel
                        // adds no request tracker.
                        onChannelFinished(channel, channels, timeoutTask, "onLoadSuccess()");
                    }

                    @Override
                    public void onLoadFail(ChannelAdTracker adTracker, String msg) {
                        Logger.error("聚合SDK->激励视频->请求失败的渠道: "+ channel.name());
                        if (requestTrackers != null) {
                            requestTrackers.add(buildDspTracker(channel.getDspId(), adTracker));
                        }

                        onChannelFinished(channel, channels, timeoutTask, "onLoadFail()");
                    }

                    @Override
                    public void onLoadCancel(String msg) {
                        Logger.error("聚合SDK->激励视频->请求取消的渠道: "+channel.name()+", msg : " + msg);
                        onChannelFinished(channel, channels, timeoutTask, "onLoadCancel()");
                    }


                    @Override
                    public void onRenderSuccess(DMTemplateAd ad, String channelName) {
                        Logger.info("聚合SDK->激励视频->是否请求缓存池广告: "+isCacheAd+" ,渲染成功的渠道: " + channelName);
                        // The bid entry is matched by channel and marked rendered; this lets
                        // renderCachedAd, during settling, see that the winner's render is already
                        // done.
                        if (bidAds != null && bidAds.size() > 0) {
                            synchronized (bidAds) {
                                for (int i = 0; i < bidAds.size(); i++) {
                                    BannerAdItem item = bidAds.get(i);
                                    if (item != null && item.getChannel() == channel) {
                                        item.setRendered(true);
                                        break;
                                    }
                                }
                            }
                        }
                        if (isCacheAd) {
                            if (cachedAds != null && cachedAds.size() > 0) {
                                synchronized (cachedAds) {
                                    for (BannerAdItem item : cachedAds) {
                                        // Cache entries are matched by identity with the rendered
                                        // ad, so only the entry that holds this exact ad becomes
                                        // servable.
                                        if (item != null && item.getAd() == ad) {
                                            item.setRendered(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (winnerAds != null && winnerAds.size() > 0) {
                                Logger.info("聚合SDK->激励视频->竞价成功的广告池 : " + winnerAds);
                                synchronized (winnerAds) {
                                    final Iterator<BannerAdItem> it = winnerAds.iterator();
                                    while (it.hasNext()) {
                                        BannerAdItem item = it.next();
                                        // A match means the listener already got onLoadSuccess for
                                        // this winner and is still waiting for render success.
                                        if (item != null && item.getAd() == ad) {
                                            item.setRendered(true);
                                            if (listener != null) {
                                                listener.onRenderSuccess(item.getAd());
                                            } else {
                                                Logger.error("聚合SDK->激励视频->渲染完成,但是回调监听为空,无法回调");
                                            }
                                            // The iterator's remove changes the list without
                                            // breaking the loop, and the winner leaves the pool
                                            // once its render result has been delivered.
                                            it.remove();
                                            // 拿到竞价结果后，异步填充缓存广告
                                            scheduleCacheRequest(context, adConfig, channels, listener);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(int errorCode, String msg) {
                        Logger.error("聚合SDK->激励视频->渲染失败的渠道: " + channel.name() + " , 是否是请求缓存广告 : "+isCacheAd);
                        // An ad whose render failed before the round settled leaves the bidding,
                        // so it can neither win nor be cached.
                        synchronized (bidAds) {
                            bidAds.removeIf(item -> item != null && item.getChannel() == channel);
                        }

                        // A render failure in a cache round drops this channel's cached entry, so
                        // loadRewardVideo can never serve it.
                        if (isCacheAd) {
                            if (cachedAds != null && cachedAds.size() > 0) {
                                synchronized (cachedAds) {
                                    final Iterator<BannerAdItem> it = cachedAds.iterator();
                                    while (it.hasNext()) {
                                        BannerAdItem item = it.next();
                                        // Failures are matched by channel because onRenderFail
                                        // carries no ad; only the first entry from this channel is
                                        // removed.
                                        if (item != null && channel == item.getChannel()) {
                                            it.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (winnerAds != null && winnerAds.size() > 0) {
                                synchronized (winnerAds) {
                                    final Iterator<BannerAdItem> it = winnerAds.iterator();
                                    while (it.hasNext()) {
                                        BannerAdItem item = it.next();
                                        if (item != null && channel == item.getChannel()) {
                                            if (listener != null) {
                                                // The failure reaches the listener only when a
                                                // pending winner came from this channel; failures
                                                // from losing channels are only logged.
                                                listener.onRenderFail(errorCode, msg);
                                            }
                                            it.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }));
            }
            // shutdown lets the submitted loads run to the end and then releases the pool threads;
            // it does not wait for them.
            requestPool.shutdown();
        } catch (Throwable e) {
            if (isCacheAd) {
                Logger.error("聚合SDK->激励视频->请求缓存广告出现异常 : " +e);
            } else {
                if (listener != null) {
                    listener.onLoadFail(ErrorResult.failed(), "激励视频广告load异常 : " + e);
                }
            }
        }
    }

    /**
     * 当渠道处理完成时需要执行的操作
     */
    public final synchronized void onChannelFinished(AbstractChannel channel, List<AbstractChannel> channels, TimerTask timeoutTask, String methodName) {
        // Counts one channel's report for the round. The report that makes the count equal the
        // size of the requested channel list (for three channels, the third) cancels the timer and
        // runs timeoutTask on that channel's callback thread, unless the timer has already started
        // it. Once this.channels is null, the round is settled and later reports are ignored.
        try {
            if (this.channels != null) {
                this.channels.add(channel);
                if (this.channels.size() == channels.size()) {
                    Logger.debug("聚合SDK->激励视频->" + methodName + "->所有渠道已请求完成,开始处理竞价");
                    if (this.channels != null) {
                        this.channels.clear();
                        this.channels = null;
                    }
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    if (timeoutTask != null && timeoutTask.cancel()) {
                        timeoutTask.run();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error("聚合SDK->激励视频->"+methodName+"->onLoadFinish->异常 : " + e);
        }
    }

    /**
     * 广告已完成渲染时直接回调渲染成功
     */
    public final boolean renderCachedAd(BannerAdItem renderedItem, DMRewardAdListener listener) {
        // Returns true only when the item has rendered and a listener received onRenderSuccess. A
        // null item, an unrendered item or a null listener gives false, and the caller then waits
        // for the channel's render callback.
        if (renderedItem != null) {
            if (renderedItem.isRendered()) {
                if (listener != null) {
                    listener.onRenderSuccess(renderedItem.getAd());
                    return true;
                } else {
                    Logger.error("聚合SDK->激励视频->渲染完成,但是回调监听为空,无法回调");
                }
            }
        }
        return false;
    }

    /**
     * 延迟后再异步请求广告填充到缓存池
     */
    public final void scheduleCacheRequest(Context context, DMAdConfig adConfig, List<AbstractChannel> channels, DMRewardAdListener listener) {
        // Queues a cache round on the shared scheduler after LoadConfig.cacheRequestDelay seconds.
        // It runs on a new loader, so that round leaves this instance's per-round fields alone. In
        // the shown code, rounds with isCacheAd true never call the listener passed in.
        if (RewardAdLoader.scheduler != null) {
            scheduler.schedule(() -> {
                Logger.error("聚合SDK->激励视频->开始异步请求缓存广告");
                new RewardAdLoader().requestChannels(context, adConfig, channels, listener, true);
            }, LoadConfig.cacheRequestDelay, TimeUnit.SECONDS);
        }
    }
}
