/*
 * Runs a feed, a banner and a reward load at once across the Baidu, GDT and Domob channels, and
 * checks which bid wins each. Baidu and GDT bid the prices in their slot configs, 200 and 150,
 * while Domob bids the 120 filled into its inventory. The channel-side inventory price of 1 does
 * not set their bids. Outcomes are also checked in the lines logged under the DMSDK tag.
 */
package com.bririvan.sdk.banner;

import static org.junit.Assert.*;

import com.bririvan.sdk.LoaderRecorder;
import com.bririvan.sdk.MediationTestBase;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.platform.base.AbstractChannel;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import standin.AdInventory;

public class ChannelsBiddingTest extends MediationTestBase {

    /**
     * Builds three SlotConfigs for one channel, each with the SDK code id, a number per format,
     * the channel code id with the channel's prefix, the price string and a last argument of 0.
     * With 0, the slot price itself becomes the bid, as the 200 and 150 results show.
     */
    private static DMConfig.SlotConfig[] slots(String prefix, String price) {
        return new DMConfig.SlotConfig[]{
                new DMConfig.SlotConfig("bid-feed", 20005, prefix + "-bid-feed", price, 0),
                new DMConfig.SlotConfig("bid-banner", 40001, prefix + "-bid-banner", price, 0),
                new DMConfig.SlotConfig("bid-reward", 10002, prefix + "-bid-reward", price, 0)};
    }

    /**
     * True if any message logged under the DMSDK tag starts with the given prefix.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("DMSDK").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void theHighestBidAcrossChannelsWinsAndTheLosersHearBiddingFailed() throws Exception {
        DMConfig config = config()
                .addDsp(UnionConfig.UnionDspId.UNION_BAIDU.getNumber(), "bd-app", slots("bd", "200"))
                .addDsp(UnionConfig.UnionDspId.UNION_GDT.getNumber(), "gdt-app", slots("gdt", "150"));
        List<AbstractChannel> channels = List.of(new com.bririvan.sdk.channel.baidu.ChannelImpl(),
                new com.bririvan.sdk.channel.gdt.ChannelImpl(), new com.bririvan.sdk.channel.domob.ChannelImpl());
        // The domob channel keeps the SDK's config, which the other channels read their slots from.
        channels.get(2).initChannelSdk(activity, config);
        channels.get(0).initChannelSdk(activity, config);
        channels.get(1).initChannelSdk(activity, config);
        // Loads start only after both Baidu and GDT report checkInit.
        await(() -> channels.get(0).checkInit() && channels.get(1).checkInit());
        for (String format : List.of("feed", "banner", "reward")) {
            AdInventory.fill("bid-" + format, "120");
            AdInventory.fill("bd-bid-" + format, "1");
            AdInventory.fill("gdt-bid-" + format, "1");
        }
        // Drops the logs written during init, so the checks below see only this round's lines.
        ShadowLog.clear();

        LoaderRecorder feed = new LoaderRecorder();
        LoaderRecorder banner = new LoaderRecorder();
        LoaderRecorder reward = new LoaderRecorder();
        new FeedAdLoader().loadCachedAd(activity, new DMAdConfig("bid-feed"), channels, feed);
        new BannerAdLoader().loadBanner(activity, new DMAdConfig("bid-banner"), channels, banner);
        new RewardAdLoader().loadRewardVideo(activity, new DMAdConfig("bid-reward"), channels, reward);
        await(() -> !feed.ads.isEmpty() && !banner.ads.isEmpty() && reward.events.contains("rendered"));

        // Feed: Baidu's 200 beats GDT's 150 and Domob's 120. Banner: Baidu gives no banner, so
        // GDT's 150 beats Domob's 120. Reward: Baidu's 200 again.
        assertEquals(200, feed.ads.get(0).getBidPrice());
        assertEquals(150, banner.ads.get(0).getBidPrice());
        assertEquals(200, reward.ads.get(0).getBidPrice());
        // Each prefix names a channel, a format and an outcome, and the set covers the feed and
        // banner winners and losers.
        assertTrue(logged("百度->信息流->竞价成功->"));
        assertTrue(logged("广点通->信息流->竞价失败->"));
        assertTrue(logged("Domob->feed->竞价失败->"));
        assertTrue(logged("广点通->Banner->竞价成功->"));
        assertTrue(logged("Domob->banner->竞价失败->"));
    }
}
