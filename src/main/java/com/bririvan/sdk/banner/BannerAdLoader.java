/*
 * Loads a banner template ad by first serving a matching, valid entry from a static cache pool
 * shared by all instances, or else sending a request to every channel at once on a fixed thread
 * pool. Each channel callback records trackers and candidate ads in per-call lists and registers
 * itself in pendingChannels. Once every channel has answered, or the timeout fires first, one
 * TimerTask reports the trackers. It then either picks a winner for the listener or, on a cache
 * run, stores the results in the pool. After each delivery or failure a background cache run is
 * started, on a loader of its own, to refill the pool.
 */
package com.bririvan.sdk.banner;

import android.content.Context;

import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.config.LoadConfig;
import com.bririvan.sdk.loader.BaseAdLoader;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.model.BannerAdItem;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.thread.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BannerAdLoader extends BaseAdLoader {
    /**
     * Static, so every loader instance reads and fills the same pool; iterating it requires
     * holding the list's own monitor, as loadBanner does.
     */
    public static final List<BannerAdItem> cachePool = Collections.synchronizedList(new ArrayList<>());
    public ExecutorService executor;
    public List<BannerAdItem> auctionAds;
    public List<UnionTracker.UnionDspTracker> requestTrackers;
    public List<UnionTracker.UnionDspTracker> bidTrackers;
    /**
     * Cancelled and set to null when the round ends, early or by timeout.
     */
    public Timer timeoutTimer = null;
    /**
     * Channels that have reported so far in the current round; set to null when the round ends,
     * which turns later callbacks into no-ops in onChannelDone.
     */
    public List<AbstractChannel> pendingChannels;

    public void loadBanner(final Context context, final DMAdConfig config, final List<AbstractChannel> channels, final DMLoadTemplateAdListener callback) {
        try {
            if (callback != null) {
                // 优先进行缓存池的扫描
                if (cachePool.size() > 0) {
                    Logger.d("Banner缓存池目前存在 " + cachePool.size() + " 条广告 : " + cachePool);
                    // Iterating a synchronized list needs its monitor held; removing the item
                    // inside the loop works only because the method returns right after, so the
                    // iterator is never advanced again.
                    synchronized (cachePool) {
                        for (BannerAdItem adItem : cachePool) {
                            // Only the first entry with the same code id that still reports valid
                            // is served; entries that fail isValid stay in the pool.
                            if (adItem != null && adItem.getCodeId().equals(config.getCodeId()) && adItem.isValid()) {
                                DMTemplateAd ttAd = adItem.getAd();
                                if (ttAd != null) {
                                    Logger.d("Banner缓存池存在该广告位,渠道: " + adItem.getChannel() + " ,报价: " + adItem.getPrice());
                                    callback.onSuccess(ttAd);
                                    cachePool.remove(adItem);
                                    // Once an entry is consumed, a cache request runs in the
                                    // background to replace it.
                                    loadCacheAsync(context, config, channels, callback);
                                    return;
                                }
                            }
                        }
                    }
                }
                Logger.d("Banner缓存池没有该广告位,重新请求广告");
                // 没有找到对应缓存的广告
                loadBannerAds(context, config, channels, callback, false);
            } else {
                Logger.error("listener为空,Banner广告无法回调");
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onFailed(ErrorResult.failed(), "Banner广告处理出现异常 : " + e);
            }
        }
    }

    public final void loadBannerAds(Context context, DMAdConfig config, List<AbstractChannel> channels, DMLoadTemplateAdListener callback, boolean fromCache) {
        try {
            // One thread per channel so all requests start together; an empty channel list makes
            // newFixedThreadPool throw IllegalArgumentException, which lands in the catch below.
            // A channel that answers at once may end the round, which nulls executor, before this
            // method is done with the pool, so it keeps its own reference.
            ExecutorService requestPool = executor = Executors.newFixedThreadPool(channels.size());
            // These fields are reset on every call and read by the callbacks and the task through
            // the instance, not through captured locals.
            pendingChannels = Collections.synchronizedList(new ArrayList<>());
            auctionAds = Collections.synchronizedList(new ArrayList<>());
            requestTrackers = Collections.synchronizedList(new ArrayList<>());
            bidTrackers = Collections.synchronizedList(new ArrayList<>());
            timeoutTimer = new Timer();
            // The same task ends the round once, either from the timer after
            // LoadConfig.REQUEST_TIMEOUT milliseconds or, called directly, from onChannelDone when
            // every channel has answered; clearing pendingChannels first makes any late callback do
            // nothing, and cancelling the timer ends its thread.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // 超时清空
                        synchronized (BannerAdLoader.this) {
                            if (pendingChannels != null) {
                                pendingChannels.clear();
                                pendingChannels = null;
                            }
                            if (timeoutTimer != null) {
                                timeoutTimer.cancel();
                                timeoutTimer = null;
                            }
                        }
                        // 超时关闭
                        if (executor != null && !executor.isTerminated()) {
                            // shutdownNow interrupts channel requests still running when the
                            // timeout ends the round.
                            executor.shutdownNow();
                            executor = null;
                        }
                        // 上报请求
                        if (requestTrackers != null && requestTrackers.size() > 0) {
                            TrackReporter.report(context, 40001, "https://sdk-track.example/union/req", config.getCodeId(), requestTrackers, "Banner->广告请求渠道列表->");
                        }
                        // 上报出价
                        if (bidTrackers != null && bidTrackers.size() > 0) {
                            TrackReporter.report(context, 40001, "https://sdk-track.example/union/bid", config.getCodeId(), bidTrackers, "Banner->广告出价渠道列表->");
                        }
                        // A cache run never reaches the listener: its ads go to the shared pool
                        // and the task returns.
                        if (fromCache) {
                            saveToCachePool(context, 40001, auctionAds, cachePool, config, "Banner缓存广告");
                            return;
                        }
                        // 优先判断回调是否为空
                        if (callback != null) {
                            // 竞价
                            if (auctionAds != null && auctionAds.size() > 0) {
                                BannerAdItem bestAdItem = pickBestAd(context, 40001, auctionAds, config.getCodeId(), "Banner广告");
                                // A null from pickBestAd while candidates exist is still reported
                                // as a failure.
                                if (bestAdItem != null) {
                                    // 回调获胜广告
                                    callback.onSuccess(bestAdItem.getAd());
                                    // Every outcome of a normal load, success or failure, starts a
                                    // background cache run.
                                    loadCacheAsync(context, config, channels, callback);
                                } else {
                                    callback.onFailed(ErrorResult.failed(), "未请求到有效广告");
                                    loadCacheAsync(context, config, channels, callback);
                                }
                            } else {
                                callback.onFailed(ErrorResult.failed(), "所有渠道都未请求到有效广告");
                                loadCacheAsync(context, config, channels, callback);
                            }
                        } else {
                            Logger.error("callback为空,Banner广告无法回调");
                        }
                    } catch (Throwable e) {
                        // Cache runs only log errors, so the listener is never called from a
                        // failed cache round.
                        if (fromCache) {
                            Logger.error("Banner->请求完成后,聚合处理出现异常: " + e);
                        } else if (callback != null) {
                            callback.onFailed(ErrorResult.failed(), "Banner->请求完成后,处理出现异常: " + e);
                        }
                    }
                }
            };
            // 定义超时关闭线程
            timeoutTimer.schedule(timerTask, LoadConfig.REQUEST_TIMEOUT);
            for (AbstractChannel dspChannel : channels) {
                // Each submission runs one channel's own request; its answer arrives through the
                // listener below, possibly on another thread, which is why shared lists are
                // checked for null.
                requestPool.submit(() ->
                        dspChannel.loadChannelBannerAd(context, config, fromCache, new ChannelAdRequestListener() {
                            @Override
                            public void onSuccess(DMTemplateAd bannerAd, ChannelAdTracker tracker) {
                                // 收集Banner请求的所有出价渠道列表
                                collectTracker(bidTrackers, tracker, dspChannel.name() + "->Banner->");
                                // 原价过低的广告不参与竞价
                                if (needsMinPrice(dspChannel.name()) && bannerAd.getBidPrice() < 2L) {
                                    Logger.error(dspChannel.name() + "->Banner广告原价低于2分钱,不参与竞价,广告请求失败, price = " + bannerAd.getBidPrice());
                                } else {
                                    // 收集广告结果
                                    if (auctionAds != null) {
                                        auctionAds.add(new BannerAdItem(dspChannel, bannerAd, tracker));
                                    }
                                }
                                // 上报请求结果
                                if (requestTrackers != null) {
                                    // Request trackers are added on success and failure, but not
                                    // on cancel.
                                    requestTrackers.add(buildDspTracker(dspChannel.getDspId(), tracker));
                                }
                                // 获取到广告后判断数量是否达到要求
                                onChannelDone(dspChannel, channels, timerTask, "onSuccess()");
                            }

                            @Override
                            public void onFailed(ChannelAdTracker tracker, String msg) {
                                // 失败的渠道
                                Logger.error("Banner广告请求失败的渠道: " + dspChannel.name() + " , 是否是请求缓存广告 : " + fromCache);
                                // 上报请求结果
                                if (requestTrackers != null) {
                                    requestTrackers.add(buildDspTracker(dspChannel.getDspId(), tracker));
                                }
                                // 判断所有渠道是否已完成
                                onChannelDone(dspChannel, channels, timerTask, "onFailed()");
                            }

                            @Override
                            public void onCancel(String msg) {
                                // 取消的渠道
                                Logger.error("Banner广告请求取消的渠道: " + dspChannel.name() + ", msg : " + msg);
                                // 判断所有渠道是否已完成
                                onChannelDone(dspChannel, channels, timerTask, "onCancel()");
                            }
                        })
                );
            }
            // shutdown refuses new tasks but lets the submitted requests finish, and does not wait
            // for them.
            requestPool.shutdown();
        } catch (Throwable e) {
            if (fromCache) {
                Logger.error("Banner请求缓存广告出现异常 : " + e);
            } else if (callback != null) {
                callback.onFailed(ErrorResult.failed(), "Banner广告load异常 : " + e);
            }
        }
    }

    /**
     * Marks one channel finished. When the count reaches the channel total, for example the third
     * answer of three channels, it cancels the timer and runs the task on the reporting callback's
     * thread, unless the timer has already started it. After the round has ended pendingChannels
     * is null and the call does nothing. The list is not deduplicated, so a channel that reports
     * twice counts twice.
     */
    public final synchronized void onChannelDone(AbstractChannel dspChannel, List<AbstractChannel> channels, TimerTask timerTask, String desc) {
        try {
            if (pendingChannels != null) {
                pendingChannels.add(dspChannel);
                // 获取到广告后判断数量是否达到要求
                if (pendingChannels.size() == channels.size()) {
                    Logger.d("Banner->" + desc + "->所有渠道已请求完成,开始处理竞价");
                    // 卸载pending
                    if (pendingChannels != null) {
                        pendingChannels.clear();
                        pendingChannels = null;
                    }
                    // 卸载定时器
                    if (timeoutTimer != null) {
                        // Cancelling the timer prevents the task from running a second time when
                        // the timeout would have fired.
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    // 手动回调
                    if (timerTask != null && timerTask.cancel()) {
                        timerTask.run();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error(desc + "->Banner->onLoadFinish->异常 : " + e);
        }
    }

    /**
     * 提前请求缓存广告
     */
    public final void loadCacheAsync(final Context context, final DMAdConfig config, final List<AbstractChannel> channels, DMLoadTemplateAdListener callback) {
        // Runs on the shared pool so the caller, often a listener or timer callback, is not
        // blocked; passing true routes the round's ads into cachePool instead of the listener. A
        // new loader runs it, so its round fields never mix with this loader's round.
        ThreadPoolManager.getExecutor().submit(() -> {
            Logger.error("===========Banner->开始异步请求缓存广告===========");
            // 触发缓存广告的请求
            new BannerAdLoader().loadBannerAds(context, config, channels, callback, true);
        });
    }
}
