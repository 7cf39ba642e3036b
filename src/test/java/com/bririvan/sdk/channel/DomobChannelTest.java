/*
 * Exercises the Domob channel directly: init from the base config, loads of every format priced by
 * the inventory, showing and tapping the resulting views, and the handling of no fill and of a
 * missing config. Unlike Baidu and GDT, Domob's init is checked right after the call, with no
 * wait. A Domob ad view is a ViewGroup whose first child takes taps and whose second child closes
 * the ad, and tap and close rely on that layout.
 */
package com.bririvan.sdk.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririvan.sdk.ChannelRecorder;
import com.bririvan.sdk.MediationTestBase;
import com.bririvan.sdk.RequestRecorder;
import com.bririvan.sdk.channel.domob.ChannelImpl;
import com.bririvan.sdk.common.config.DMAdConfig;

import org.junit.Test;

import java.util.List;

import standin.AdInventory;

public class DomobChannelTest extends MediationTestBase {

    private static void tap(View adView) {
        ((ViewGroup) adView).getChildAt(0).performClick();
    }

    private static void close(View adView) {
        ((ViewGroup) adView).getChildAt(1).performClick();
    }

    @Test
    public void everyFormatLoadsPricedByTheServerAndShows() throws Exception {
        ChannelImpl domob = new ChannelImpl();
        domob.initChannelSdk(activity, config());
        // Init is complete as soon as the call returns, so no await is needed.
        assertTrue(domob.checkInit());
        for (String codeId : List.of("dm-feed", "dm-banner", "dm-inter")) {
            AdInventory.fill(codeId, "35");
        }
        RequestRecorder feed = new RequestRecorder();
        RequestRecorder banner = new RequestRecorder();
        RequestRecorder interstitial = new RequestRecorder();
        domob.loadChannelFeedAd(activity, new DMAdConfig("dm-feed"), false, feed);
        domob.loadChannelBannerAd(activity, new DMAdConfig("dm-banner"), false, banner);
        domob.loadChannelInteractionAd(activity, new DMAdConfig("dm-inter"), false, interstitial);
        await(() -> feed.ad != null && banner.ad != null && interstitial.ad != null);
        // The bid is the 35 filled into the inventory for the code.
        assertEquals(35, feed.ad.getBidPrice());

        FrameLayout container = new FrameLayout(activity);
        // Feed and banner share one container, and the banner, added last, is the view lastChild
        // returns.
        feed.ad.showFeedAd(container);
        banner.ad.showBannerAd(container);
        // The banner's first child is a TextView whose text names the format and the code id.
        assertEquals("Domob banner dm-banner", ((TextView) ((ViewGroup) lastChild(container)).getChildAt(0)).getText().toString());
        tap(lastChild(container));
        // Tapping the banner starts an activity whose data is the landing URL for dm-banner.
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://landing.example/dm-banner", landing.getDataString());

        interstitial.ad.showInteractionAd(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        View shown = lastChild(content);
        close(shown);
        // Closing the interstitial detaches its view from the content view.
        assertNull(shown.getParent());
    }

    @Test
    public void splashAndRewardRenderAndTellTheAppListener() throws Exception {
        ChannelImpl domob = new ChannelImpl();
        domob.initChannelSdk(activity, config());
        AdInventory.fill("dm-splash", "50");
        AdInventory.fill("dm-reward", "70");
        ChannelRecorder splash = new ChannelRecorder();
        ChannelRecorder reward = new ChannelRecorder();
        domob.loadChannelSplashAd(activity, new DMAdConfig("dm-splash"), splash);
        domob.loadChannelRewardVideoAd(activity, new DMAdConfig("dm-reward"), true, reward);
        await(() -> splash.events.contains("rendered") && reward.events.contains("rendered"));
        // The reward bid of 70 comes from the inventory fill, while the splash was filled at 50.
        assertEquals(70, reward.ad.getBidPrice());

        splash.ad.setSplashAdListener(splash);
        FrameLayout container = new FrameLayout(activity);
        splash.ad.showSplashAd(container);
        tap(lastChild(container));
        close(lastChild(container));
        // The splash reports its close through onAdClose(int) with 1.
        assertEquals(List.of("loaded", "rendered", "show", "click", "close1"), splash.events);

        reward.ad.setRewardAdListener(reward);
        reward.ad.showRewardVideoAd(activity);
        await(() -> reward.events.contains("reward true 1"));
        close(lastChild(activity.findViewById(android.R.id.content)));
        // The reward ad is closed without a tap, so no click event comes between the reward and
        // close.
        assertEquals(List.of("loaded", "rendered", "show", "complete", "reward true 1", "close"), reward.events);
    }

    @Test
    public void noFillFailsAndAMissingAdConfigCancels() throws Exception {
        ChannelImpl domob = new ChannelImpl();
        domob.initChannelSdk(activity, config());
        AdInventory.noFill("dm-empty", "no ad for you");
        RequestRecorder empty = new RequestRecorder();
        domob.loadChannelFeedAd(activity, new DMAdConfig("dm-empty"), false, empty);
        await(() -> !empty.events.isEmpty());
        assertEquals(List.of("failed"), empty.events);
        // The no-fill message set in the inventory reaches onFailed unchanged.
        assertEquals("no ad for you", empty.message);

        ChannelRecorder missing = new ChannelRecorder();
        // A null ad config cancels synchronously, before any request is made.
        domob.loadChannelRewardVideoAd(activity, null, true, missing);
        assertEquals(List.of("cancel"), missing.events);
    }
}
