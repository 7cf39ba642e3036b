/*
 * Exercises the Baidu and GDT channel implementations end to end: init through the SDK config,
 * loads of each format, showing and tapping the ads, and the privacy settings they hand to each
 * SDK. Each test builds a config with both DSPs and their slots. It fills the inventory behind
 * every channel code id at 1 and leaves the -empty codes with no fill. The channels' init flags
 * are static and are reset before each test, so every test runs init again. Ads are driven through
 * views found by the tags in AdViews.
 */
package com.bririvan.sdk.channel;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bririvan.sdk.ChannelRecorder;
import com.bririvan.sdk.MediationTestBase;
import com.bririvan.sdk.RequestRecorder;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import standin.AdInventory;
import standin.AdViews;

public class BaiduGdtChannelsTest extends MediationTestBase {
    private DMConfig config;

    /**
     * Six slots, each with the price string 100 and a last argument of 10, which the tests see as
     * a bid price of 90. ch-empty uses the same number as ch-feed but points at a code with no
     * fill.
     */
    private static DMConfig.SlotConfig[] slots(String prefix) {
        return new DMConfig.SlotConfig[]{
                new DMConfig.SlotConfig("ch-splash", 60002, prefix + "-splash", "100", 10),
                new DMConfig.SlotConfig("ch-feed", 20005, prefix + "-feed", "100", 10),
                new DMConfig.SlotConfig("ch-inter", 50001, prefix + "-inter", "100", 10),
                new DMConfig.SlotConfig("ch-reward", 10002, prefix + "-reward", "100", 10),
                new DMConfig.SlotConfig("ch-banner", 40001, prefix + "-banner", "100", 10),
                new DMConfig.SlotConfig("ch-empty", 20005, prefix + "-empty", "100", 10)};
    }

    @Before
    public void initSdkConfig() {
        // Allows reading the Android id and personal recommendation. The end of the first test
        // checks that these reached the Baidu and GDT SDK settings.
        config = config()
                .setPermissionConfig(new PermissionConfig().setCanGetAndroidId(true).setUsePersonalRecommend(true))
                .addDsp(UnionConfig.UnionDspId.UNION_BAIDU.getNumber(), "bd-app", slots("bd"))
                .addDsp(UnionConfig.UnionDspId.UNION_GDT.getNumber(), "gdt-app", slots("gdt"));
        // Gives this config to a Domob channel before any Baidu or GDT channel is created.
        new com.bririvan.sdk.channel.domob.ChannelImpl().initChannelSdk(activity, config);
        for (String prefix : List.of("bd", "gdt")) {
            for (String format : List.of("splash", "feed", "inter", "reward", "banner")) {
                AdInventory.fill(prefix + "-" + format, "1");
            }
            // No fill, with a message per channel, so a load of ch-empty fails instead of
            // succeeding.
            AdInventory.noFill(prefix + "-empty", "no ad for " + prefix);
        }
        // The flags are static and would otherwise carry the previous test's init over. The
        // early-load cancel test depends on init not having finished.
        com.bririvan.sdk.channel.baidu.ChannelImpl.setInitialized(false);
        com.bririvan.sdk.channel.gdt.ChannelImpl.setInitialized(false);
    }

    /**
     * Clicks the view tagged for clicks, then the one tagged for closing. Both must exist inside
     * adView, since findViewWithTag returns null when nothing matches.
     */
    private void tapAndClose(View adView) {
        adView.findViewWithTag(AdViews.CLICK_TAG).performClick();
        adView.findViewWithTag(AdViews.CLOSE_TAG).performClick();
    }

    @Test
    public void baiduAndGdtInitThenLoadEveryFormatPricedFromTheirSlots() throws Exception {
        // Runs the same checks on both channels, and channel.name() in each assertion message
        // tells which one failed.
        for (AbstractChannel channel : List.of(new com.bririvan.sdk.channel.baidu.ChannelImpl(), new com.bririvan.sdk.channel.gdt.ChannelImpl())) {
            assertTrue(channel.name(), channel.sdkExists());
            channel.initChannelSdk(activity, config);
            await(channel::checkInit);

            ChannelRecorder splash = new ChannelRecorder();
            ChannelRecorder reward = new ChannelRecorder();
            RequestRecorder feed = new RequestRecorder();
            RequestRecorder interstitial = new RequestRecorder();
            channel.loadChannelSplashAd(activity, new DMAdConfig("ch-splash"), splash);
            channel.loadChannelRewardVideoAd(activity, new DMAdConfig("ch-reward"), true, reward);
            channel.loadChannelFeedAd(activity, new DMAdConfig("ch-feed"), false, feed);
            channel.loadChannelInteractionAd(activity, new DMAdConfig("ch-inter"), false, interstitial);
            await(() -> splash.events.contains("rendered") && reward.events.contains("rendered") && feed.ad != null && interstitial.ad != null);
            // 90 comes from the slot's price of 100 with its last argument 10, not from the
            // inventory fill of 1.
            assertEquals(channel.name(), 90, splash.ad.getBidPrice());
            assertEquals(channel.name(), 90, feed.ad.getBidPrice());

            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            splash.ad.setSplashAdListener(splash);
            // The container is the activity's content, and lastChild picks the ad view the splash
            // added to it.
            splash.ad.showSplashAd(container);
            tapAndClose(lastChild(container));
            // The splash reports its close through onAdClose(int) with 1, recorded as close1.
            assertEquals(channel.name(), List.of("loaded", "rendered", "show", "click", "close1"), splash.events);

            feed.ad.showFeedAd(container);
            // The feed ad is only checked for a clickable view, not tapped.
            assertNotNull(lastChild(container).findViewWithTag(AdViews.CLICK_TAG));
            interstitial.ad.showInteractionAd(activity);
            // The interstitial attaches under the activity's content view, next to container, so
            // it is looked up there.
            tapAndClose(lastChild(activity.findViewById(android.R.id.content)));

            reward.ad.setRewardAdListener(reward);
            reward.ad.showRewardVideoAd(activity);
            // The reward comes after playback completes, so it is awaited before the ad is tapped
            // and closed.
            await(() -> reward.events.contains("reward true 1"));
            tapAndClose(lastChild(activity.findViewById(android.R.id.content)));
            // The reward ad closes through the no-argument onAdClose, recorded as plain close,
            // after complete, the reward and the click.
            assertEquals(channel.name(), List.of("loaded", "rendered", "show", "complete", "reward true 1", "click", "close"), reward.events);
        }
        // After both channels ran init with the permission config: Baidu may read the device id
        // and does not limit personal ads. GDT's personalized state is 0, and android_id is agreed
        // in GDT's privacy map.
        assertTrue(MobadsPermissionSettings.isPermissionReadDeviceID());
        assertFalse(MobadsPermissionSettings.isLimitPersonalAds());
        assertEquals(0, GlobalSetting.getPersonalizedState());
        assertEquals(Boolean.TRUE, GlobalSetting.getAgreeReadPrivacyInfo().get("android_id"));
    }

    @Test
    public void onlyGdtHasBanners() throws Exception {
        com.bririvan.sdk.channel.gdt.ChannelImpl gdt = new com.bririvan.sdk.channel.gdt.ChannelImpl();
        // Both inits are awaited before either banner load, so Baidu's cancel does not come from
        // an unfinished init.
        gdt.initChannelSdk(activity, config);
        com.bririvan.sdk.channel.baidu.ChannelImpl baidu = new com.bririvan.sdk.channel.baidu.ChannelImpl();
        baidu.initChannelSdk(activity, config);
        await(() -> gdt.checkInit() && baidu.checkInit());
        RequestRecorder gdtBanner = new RequestRecorder();
        RequestRecorder baiduBanner = new RequestRecorder();
        gdt.loadChannelBannerAd(activity, new DMAdConfig("ch-banner"), true, gdtBanner);
        baidu.loadChannelBannerAd(activity, new DMAdConfig("ch-banner"), true, baiduBanner);
        await(() -> gdtBanner.ad != null);
        assertEquals(List.of("cancel"), baiduBanner.events);
        FrameLayout container = new FrameLayout(activity);
        gdtBanner.ad.showBannerAd(container);
        // The empty container gets exactly one child from showBannerAd.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void loadsBeforeInitOrWithoutASlotCancelAndNoFillFails() throws Exception {
        for (AbstractChannel channel : List.of(new com.bririvan.sdk.channel.baidu.ChannelImpl(), new com.bririvan.sdk.channel.gdt.ChannelImpl())) {
            // Init starts but is not awaited, so the next load runs before checkInit is true.
            channel.initChannelSdk(activity, config);
            RequestRecorder early = new RequestRecorder();
            channel.loadChannelFeedAd(activity, new DMAdConfig("ch-feed"), false, early);
            // This is asserted without waiting: a load made before init completes cancels
            // synchronously.
            assertEquals(channel.name(), List.of("cancel"), early.events);
            await(channel::checkInit);

            RequestRecorder noSlot = new RequestRecorder();
            // ch-unknown is in no slot config, so the load cancels at once even after init.
            channel.loadChannelFeedAd(activity, new DMAdConfig("ch-unknown"), false, noSlot);
            assertEquals(channel.name(), List.of("cancel"), noSlot.events);

            RequestRecorder empty = new RequestRecorder();
            // ch-empty has a slot but no fill, so the load fails asynchronously instead of
            // cancelling.
            channel.loadChannelFeedAd(activity, new DMAdConfig("ch-empty"), false, empty);
            await(() -> !empty.events.isEmpty());
            assertEquals(channel.name(), List.of("failed"), empty.events);
        }
    }
}
