/*
 * Drives the banner, feed and reward loaders against one Domob channel or against ScriptedChannel
 * instances, and checks what reaches a LoaderRecorder. Each test fills the inventory for its own
 * code id, starts a load, then polls with await until the recorder or the loader's static cache
 * shows the expected state. cachePool and cachedAds are static, so every test uses distinct code
 * ids and cannot be answered by a previous test's entries. Cache expiry is tested by advancing the
 * main looper's clock by LoadConfig.CACHE_LIFETIME rather than by waiting.
 */
package com.bririvan.sdk.banner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririvan.sdk.LoaderRecorder;
import com.bririvan.sdk.MediationTestBase;
import com.bririvan.sdk.channel.domob.ChannelImpl;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.config.LoadConfig;
import com.bririvan.sdk.model.BannerAdItem;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

import standin.AdInventory;

public class AdLoadersTest extends MediationTestBase {
    /**
     * Holds just the Domob channel, which initDomob initializes before each test with the base
     * config.
     */
    private List<AbstractChannel> domob;
    private final LoaderRecorder recorder = new LoaderRecorder();

    @Before
    public void initDomob() {
        ChannelImpl channel = new ChannelImpl();
        channel.initChannelSdk(activity, config());
        domob = List.of(channel);
    }

    /**
     * Returns the ad of the first pool entry whose code id equals codeId, or null if there is
     * none. It holds the pool's monitor while iterating, so the scan cannot overlap any code that
     * locks the same list.
     */
    private static DMTemplateAd pooled(List<BannerAdItem> pool, String codeId) {
        synchronized (pool) {
            for (BannerAdItem item : pool) {
                if (item.getCodeId().equals(codeId)) {
                    return item.getAd();
                }
            }
        }
        return null;
    }

    @Test
    public void bannerWinsThenIsServedFromTheCachePool() throws Exception {
        AdInventory.fill("loader-banner", "42");
        DMAdConfig config = new DMAdConfig("loader-banner");
        new BannerAdLoader().loadBanner(activity, config, domob, recorder);
        // The first load answers the app and then fills the pool. Waiting for the pool entry makes
        // sure the second load below finds it.
        await(() -> pooled(BannerAdLoader.cachePool, "loader-banner") != null);
        assertEquals(List.of("success"), recorder.events);
        assertEquals(42, recorder.ads.get(0).getBidPrice());

        DMTemplateAd cached = pooled(BannerAdLoader.cachePool, "loader-banner");
        // This is checked without await: the pooled ad is delivered before loadBanner returns, as
        // the same instance that sat in the pool.
        new BannerAdLoader().loadBanner(activity, config, domob, recorder);
        assertEquals(List.of("success", "success"), recorder.events);
        assertSame(cached, recorder.ads.get(1));
    }

    @Test
    public void feedWinsThenIsServedFromTheCachePoolUntilItExpires() throws Exception {
        AdInventory.fill("loader-feed", "24");
        DMAdConfig config = new DMAdConfig("loader-feed");
        new FeedAdLoader().loadCachedAd(activity, config, domob, recorder);
        await(() -> pooled(FeedAdLoader.cachePool, "loader-feed") != null);
        DMTemplateAd cached = pooled(FeedAdLoader.cachePool, "loader-feed");
        // As with the banner, ads.get(1) is read at once and must be the pooled instance.
        new FeedAdLoader().loadCachedAd(activity, config, domob, recorder);
        assertSame(cached, recorder.ads.get(1));

        // Waits until the pool again holds a feed ad for the code, and captures it as the ad to
        // expire.
        await(() -> pooled(FeedAdLoader.cachePool, "loader-feed") != null);
        DMTemplateAd expired = pooled(FeedAdLoader.cachePool, "loader-feed");
        // Advances the main looper's clock by the full cache lifetime, so the captured entry has
        // outlived it when the next load runs. The third delivered ad must then be a different
        // instance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadConfig.CACHE_LIFETIME));
        new FeedAdLoader().loadCachedAd(activity, config, domob, recorder);
        await(() -> recorder.ads.size() == 3);
        assertNotSame(expired, recorder.ads.get(2));
    }

    @Test
    public void rewardLoadsThenRendersAndARenderedCachedAdIsServedWithBoth() throws Exception {
        AdInventory.fill("loader-reward", "66");
        DMAdConfig config = new DMAdConfig("loader-reward");
        new RewardAdLoader().loadRewardVideo(activity, config, domob, recorder);
        // A reward load reports loaded then rendered, and its bid of 66 comes from the inventory
        // fill.
        await(() -> recorder.events.contains("rendered"));
        assertEquals(List.of("loaded", "rendered"), recorder.events);
        assertEquals(66, recorder.ads.get(0).getBidPrice());

        // Locks cachedAds while streaming it, and waits for an entry that is both for this code
        // and rendered. The second load can then be served with both callbacks.
        await(() -> {
            synchronized (RewardAdLoader.cachedAds) {
                return RewardAdLoader.cachedAds.stream().anyMatch(item -> item.getCodeId().equals("loader-reward") && item.isRendered());
            }
        });
        new RewardAdLoader().loadRewardVideo(activity, config, domob, recorder);
        await(() -> recorder.events.size() == 4);
        assertEquals(List.of("loaded", "rendered", "loaded", "rendered"), recorder.events);
        // The served ad is not the one already handed out by the first load.
        assertNotSame(recorder.ads.get(0), recorder.ads.get(1));
    }

    @Test
    public void noChannelAnswerFailsAfterTheRoundTimeout() throws Exception {
        // Takes a baseline of timer threads, so the final check compares against it rather than
        // against zero.
        long timersBefore = timerThreads();
        long start = System.currentTimeMillis();
        // A null price means the scripted channel never calls its listener, so only the round
        // timeout can end this load.
        new BannerAdLoader().loadBanner(activity, new DMAdConfig("loader-silent"),
                List.of(new ScriptedChannel(UnionConfig.UnionDspId.UNION_DOMOB.getNumber(), null, false)), recorder);
        await(() -> !recorder.events.isEmpty());
        // The failure arrives no sooner than LoadConfig.REQUEST_TIMEOUT after the load starts.
        assertTrue(System.currentTimeMillis() - start >= LoadConfig.REQUEST_TIMEOUT);
        assertEquals(List.of("failed"), recorder.events);
        // The timed-out round, and the cache round it started, stop their timer threads.
        await(() -> timerThreads() <= timersBefore);
    }

    /**
     * Counts live threads whose names start with Timer-, the default naming of java.util.Timer
     * threads.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void bidsBelowTwoFenFromNamedChannelsDoNotBid() throws Exception {
        // Domob's inventory bids 1 for this code, and the scripted channel reports GDT's id with a
        // price of 1.
        AdInventory.fill("loader-floor", "1");
        new FeedAdLoader().loadCachedAd(activity, new DMAdConfig("loader-floor"),
                List.of(new ScriptedChannel(UnionConfig.UnionDspId.UNION_GDT.getNumber(), 1L, false), domob.get(0)), recorder);
        await(() -> !recorder.events.isEmpty());
        // The GDT-id channel offers the same 1, yet the winner is Domob's ad, as the
        // DomobTemplateAd type shows.
        assertEquals(List.of("success"), recorder.events);
        assertEquals(1, recorder.ads.get(0).getBidPrice());
        assertTrue(recorder.ads.get(0) instanceof com.bririvan.sdk.dispatch.DomobTemplateAd);

        // With the GDT-id channel alone at a price of 1, no bid is accepted and the load fails.
        LoaderRecorder floorOnly = new LoaderRecorder();
        new FeedAdLoader().loadCachedAd(activity, new DMAdConfig("loader-floor-only"),
                List.of(new ScriptedChannel(UnionConfig.UnionDspId.UNION_GDT.getNumber(), 1L, false)), floorOnly);
        await(() -> !floorOnly.events.isEmpty());
        assertEquals(List.of("failed"), floorOnly.events);
    }

    @Test
    public void aRenderFailureOfTheWaitingWinnerReachesTheApp() throws Exception {
        // A single Domob-id channel bids 30 and then fails its render with code 7. The app
        // receives loaded, then renderFail 7.
        new RewardAdLoader().loadRewardVideo(activity, new DMAdConfig("loader-render-fail"),
                List.of(new ScriptedChannel(UnionConfig.UnionDspId.UNION_DOMOB.getNumber(), 30L, true)), recorder);
        await(() -> recorder.events.size() == 2);
        assertEquals(List.of("loaded", "renderFail 7"), recorder.events);
    }

    @Test
    public void aRenderFailureBeforeSettlingDropsThatBid() throws Exception {
        // The GDT-id channel bids 50 but fails its render, the Domob-id channel bids 30 and
        // renders, and the Baidu-id channel never answers. The app receives the 30 bid, loaded and
        // rendered.
        new RewardAdLoader().loadRewardVideo(activity, new DMAdConfig("loader-render-fail-early"),
                List.of(new ScriptedChannel(UnionConfig.UnionDspId.UNION_GDT.getNumber(), 50L, true),
                        new ScriptedChannel(UnionConfig.UnionDspId.UNION_DOMOB.getNumber(), 30L, false),
                        new ScriptedChannel(UnionConfig.UnionDspId.UNION_BAIDU.getNumber(), null, false)), recorder);
        await(() -> recorder.events.size() == 2);
        assertEquals(List.of("loaded", "rendered"), recorder.events);
        assertEquals(30, recorder.ads.get(0).getBidPrice());
    }
}
