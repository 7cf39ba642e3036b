/*
 * Loads feed template ads by sending one request to every configured channel in parallel and, once
 * all channels have answered or a total timeout has passed, choosing a winner from the collected
 * bids. loadCachedAd first looks in the static cachePool, which all instances share, for a valid
 * ad with the same code id and delivers it at once; otherwise it starts a live load through
 * loadFeedAds. Either way, once the listener has been served, loadInBackground starts a second
 * loadFeedAds run in cache mode, on a new loader, whose bids go to the pool instead of the
 * listener. Each loadFeedAds call replaces the executor, timer and list fields, which the channel
 * callbacks and the completion task then read.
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
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.thread.ThreadPoolManager;
import com.bririvan.sdk.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeedAdLoader extends BaseAdLoader {

    /**
     * Pool with one thread per channel request; it is shut down after submission and stopped by
     * force in the completion task.
     */
    public ExecutorService executor;
    /**
     * Static, so ads stored by any loader instance are seen by every later loadCachedAd call; the
     * wrapper locks single calls, but a loop over it must hold its lock.
     */
    public static final List<BannerAdItem> cachePool = Collections
            .synchronizedList(new ArrayList<BannerAdItem>());
    /**
     * Channels that have reported back in the current run; its size reaching the channel count
     * marks completion, and setting it to null makes later reports be ignored.
     */
    public List<AbstractChannel> channels;
    /**
     * Fires the completion task after LoadConfig.TOTAL_TIMEOUT unless all channels finish first;
     * it is cancelled and nulled when the run ends either way.
     */
    public Timer timeoutTimer;
    /**
     * Ads whose channel passed the price rule in the current run; this is the input to bid
     * selection.
     */
    public List<BannerAdItem> bidAds;
    public List<UnionTracker.UnionDspTracker> requestTrackers;
    public List<UnionTracker.UnionDspTracker> bidTrackers;


    /**
     * With a null listener nothing is loaded and only an error is logged; any throwable is turned
     * into onFailed with ErrorResult.failed().
     */
    public void loadCachedAd(final Context context, final DMAdConfig config,
                             final List<AbstractChannel> paramChannels,
                             final DMLoadTemplateAdListener listener) {
        try {
            if (listener != null) {
                // 判断缓存池中是否已经有缓存的广告
                if (cachePool.size() > 0) {
                    Logger.d("信息流缓存池目前存在 " + cachePool.size() + " 条广告 : " + cachePool);

                    // Looping over a synchronized list requires holding its lock for the whole
                    // loop.
                    synchronized (cachePool) {
                        for (BannerAdItem cacheItem : cachePool) {
                            // An item is served only when it is non-null, has the requested code
                            // id and reports itself valid; config.getCodeId() is read here, so
                            // config must not be null.
                            if (cacheItem != null &&
                                    cacheItem.getCodeId().equals(config.getCodeId()) &&
                                    cacheItem.isValid()) {
                                // Items that match but hold no ad are passed over, and the search
                                // goes on.
                                DMTemplateAd dmFeedAd = cacheItem.getAd();

                                if (dmFeedAd != null) {
                                    Logger.d("信息流缓存池存在该广告位,渠道: " + cacheItem.getChannelName() + " ,报价: " + cacheItem.getPrice());

                                    listener.onSuccess(dmFeedAd);

                                    // 缓存池移除当前广告
                                    cachePool.remove(cacheItem);
                                    // 异步请求后续聚合的渠道
                                    loadInBackground(context, config, paramChannels, listener);

                                    // 只要成功拿到其中一个渠道缓存池中的广告,即可回调
                                    return;
                                }
                            }
                        }
                    }
                }

                // Reached when the pool is empty, when it has no valid item for this code id, or
                // when the matching items hold no ad.
                Logger.d("信息流缓存池没有该广告位,重新请求广告");
                loadFeedAds(context, config, paramChannels, listener, false);
            } else {
                Logger.e("listener为空,信息流广告无法回调");
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onFailed(ErrorResult.failed(), ("信息流广告处理出现异常 : " + e));
            }
        }

    }

    /**
     * 加载信息流广告方法中转
     *
     * @param context          上下文
     * @param config           信息流广告配置
     * @param paramChannels    信息流渠道配置
     * @param listener         信息流广告回调
     * @param isRequestInCache 是否是请求缓存广告
     */
    public final void loadFeedAds(final Context context, final DMAdConfig config,
                                  final List<AbstractChannel> paramChannels,
                                  final DMLoadTemplateAdListener listener, final boolean isRequestInCache) {
        try {
            // With an empty channel list, newFixedThreadPool(0) throws IllegalArgumentException,
            // and the catch below turns it into onFailed or a log line before any timer is set.
            // A channel that answers at once may end the round, which nulls executor, before this
            // method is done with the pool, so it keeps its own reference.
            ExecutorService requestPool = executor = Executors.newFixedThreadPool(paramChannels.size());
            channels = Collections.synchronizedList(new ArrayList<AbstractChannel>());
            bidAds = Collections.synchronizedList(new ArrayList<>());
            requestTrackers = Collections.synchronizedList(new ArrayList<>());
            bidTrackers = Collections.synchronizedList(new ArrayList<>());

            // 设置整体超时时间
            timeoutTimer = new Timer();
            // Completion task, run once, either by the timer on timeout or directly by
            // onChannelFinished once every channel has answered; it stops the timer and the pool,
            // reports trackers, then either stores the bids or delivers the winner.
            final TimerTask totalTimeOutTask = new TimerTask() {

                @Override
                public void run() {
                    try {
                        // Nulling channels makes any late onChannelFinished call skip, so the
                        // count cannot reach completion a second time.
                        synchronized (FeedAdLoader.this) {
                            if (channels != null) {
                                channels.clear();
                                channels = null;
                            }
                            if (timeoutTimer != null) {
                                timeoutTimer.cancel();
                                timeoutTimer = null;
                            }
                        }

                        // shutdownNow interrupts channel requests that are still running when the
                        // timeout hits.
                        if (executor != null && !executor.isTerminated()) {
                            executor.shutdownNow();
                            executor = null;
                        }

                        // 上报请求
                        if (null != requestTrackers && requestTrackers.size() > 0)
                            TrackReporter.report(context, 20005,
                                    "https://track.example/union/req", config.getCodeId(),
                                    requestTrackers, "信息流->广告请求渠道列表->");

                        // 上报竞价
                        if (null != bidTrackers && bidTrackers.size() > 0)
                            TrackReporter.report(context, 20005,
                                    "https://track.example/union/bid", config.getCodeId(),
                                    bidTrackers, "信息流->广告出价渠道列表->");

                        // In cache mode the collected bids and the shared pool are passed to
                        // loadBidAds, and the listener is never called.
                        if (isRequestInCache) {
                            loadBidAds(context, 20005, bidAds, cachePool, config, "信息流缓存广告");
                            return;
                        }

                        if (listener != null) {
                            // Example: two channels answer but only one passes the price rule, so
                            // bidAds holds one item for requestBidAd; if requestBidAd returns
                            // null, the listener gets a failure.
                            if (bidAds != null && bidAds.size() > 0) {
                                // 获取竞价后的广告
                                BannerAdItem bidAd = requestBidAd(context, 20005, bidAds,
                                        config.getCodeId(), "信息流广告");

                                if (bidAd != null) {
                                    listener.onSuccess(bidAd.getAd());
                                } else {
                                    listener.onFailed(ErrorResult.failed(), "未请求到有效广告");
                                }
                            } else {
                                listener.onFailed(ErrorResult.failed(), "所有渠道都未请求到有效广告");
                            }

                            // 非缓存广告时,在信息流回调后,开始异步请求后续的聚合列表中的广告
                            loadInBackground(context, config, paramChannels, listener);
                        } else {
                            Logger.e("callback为空,信息流广告无法回调");
                        }
                    } catch (Throwable e) {
                        // In cache mode errors are only logged, because the listener was already
                        // served by the earlier call.
                        if (isRequestInCache) {
                            Logger.e("信息流->请求完成后,聚合处理出现异常: " + e);
                        } else if (listener != null) {
                            listener.onFailed(ErrorResult.failed(), ("信息流->请求完成后,处理出现异常: " + e));
                        }
                    }
                }
            };
            // TOTAL_TIMEOUT bounds the whole run: channels that have not answered by then are left
            // out of the bidding.
            timeoutTimer.schedule(totalTimeOutTask, LoadConfig.TOTAL_TIMEOUT);

            /*
               遍历聚合渠道,请求广告
             */
            for (final AbstractChannel channel : paramChannels) {
                requestPool.submit(new Runnable() {
                    @Override
                    public void run() {

                        // 分渠道请求广告
                        channel.loadChannelFeedAd(context, config, isRequestInCache,
                                new ChannelAdRequestListener() {
                                    @Override
                                    public void onSuccess(DMTemplateAd dmFeedAd, ChannelAdTracker tracker) {
                                        // 上报竞价
                                        reportTracker(bidTrackers, tracker, channel.name() + "->信息流->");

                                        // Example: a channel for which isChannelExcluded is false
                                        // bids at any price; an excluded channel bidding 1 is
                                        // logged and left out, while one bidding 2 or more is
                                        // added.
                                        if (!isChannelExcluded(channel.name()) || dmFeedAd.getBidPrice() >= 2L) {
                                            // 判断渠道是否参与竞价
                                            if (bidAds != null)
                                                bidAds.add(new BannerAdItem(channel, dmFeedAd, tracker));
                                        } else {
                                            Logger.e(channel.name() + "->信息流广告原价低于2分钱,不参与竞价,广告请求失败, price = " + dmFeedAd.getBidPrice());
                                        }

                                        if (requestTrackers != null) {
                                            // The request record is added whether or not the ad
                                            // entered the bid, so the request report lists every
                                            // channel that answered.
                                            requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                                        }

                                        // Success, failure and cancel all end in
                                        // onChannelFinished, so each kind of answer counts toward
                                        // completion.
                                        onChannelFinished(channel, paramChannels, totalTimeOutTask,
                                                "onSuccess()");
                                    }

                                    @Override
                                    public void onFailed(ChannelAdTracker tracker, String msg) {
                                        Logger.e("信息流广告请求失败的渠道: " + channel.name() +
                                                " , 是否是请求缓存广告 : " + isRequestInCache);

                                        // 添加渠道请求记录
                                        if (requestTrackers != null) {
                                            requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                                        }

                                        onChannelFinished(channel, paramChannels, totalTimeOutTask,
                                                "onFailed()");
                                    }

                                    @Override
                                    public void onCancel(String msg) {
                                        Logger.e("信息流广告请求取消的渠道: " + channel.name() + ", msg : " + msg);
                                        onChannelFinished(channel, paramChannels, totalTimeOutTask,
                                                "onCancel()");
                                    }
                                });
                    }
                });
            }

            // shutdown lets the submitted requests run but takes no new tasks; it does not wait
            // for them to end.
            requestPool.shutdown();
        } catch (Throwable e) {
            if (isRequestInCache) {
                Logger.e("信息流请求缓存广告出现异常 : " + e);
            } else if (listener != null) {
                listener.onFailed(ErrorResult.failed(), "信息流广告load异常 : " + e);
            }
        }
    }

    /**
     * Counts a finished channel, then compares the count with the number of configured channels;
     * with three channels, the third report makes the sizes equal and triggers completion on that
     * channel's thread, unless the timer has already started it. Repeated reports from the same
     * channel are counted too.
     */
    public final synchronized void onChannelFinished(AbstractChannel channel,
                                        List<AbstractChannel> paramChannels,
                                        TimerTask totalTimeOutTask, String action) {
        try {
            if (channels != null) {
                channels.add(channel);

                // 所有渠道请求完成
                if (channels.size() == paramChannels.size()) {
                    Logger.d("信息流->" + action + "->所有渠道已请求完成,开始处理竞价");

                    // channels is nulled before the task runs, so the task's own clean-up and any
                    // later callbacks find nothing to count.
                    if (channels != null) {
                        channels.clear();
                        channels = null;
                    }

                    // Cancelling the timer keeps it from firing the same task again after it has
                    // run here.
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }

                    if (totalTimeOutTask != null && totalTimeOutTask.cancel())
                        totalTimeOutTask.run();
                }
            }
        } catch (Throwable e) {
            // Errors here are only logged; the listener is not told.
            Logger.e(action + "->信息流->onLoadFinish->异常 : " + e);
        }
    }

    /**
     * 在后台线程中异步加载广告
     */
    public final void loadInBackground(final Context context, final DMAdConfig config,
                                       final List<AbstractChannel> paramChannels,
                                       final DMLoadTemplateAdListener listener) {
        // Submitting to the shared pool lets the caller return at once while the cache-mode load
        // runs elsewhere, on a new loader so that its run fields never mix with this loader's run.
        ThreadPoolManager.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                Logger.e("===========信息流->开始异步请求缓存广告===========");

                // The listener is passed through, but cache mode never calls it.
                new FeedAdLoader().loadFeedAds(context, config, paramChannels, listener, true);
            }
        });
    }

}
