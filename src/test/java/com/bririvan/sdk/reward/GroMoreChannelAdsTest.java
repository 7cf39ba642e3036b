/*
 * Drives the GroMore splash and reward-video channel ads under Robolectric: each test requests an
 * ad with a ChannelAdTracker and DMAdConfig, runs the main looper, and then reads what
 * ChannelRecorder heard. Success paths follow one ad through load, pricing, render, show, click
 * and close, and finally destroy. Failure paths cover an unfilled slot, a null config, a
 * non-Activity context and rendering after destroy. The slots are filled in setUp, and the tests
 * check the price the ad bids.
 */
package com.bririvan.sdk.reward;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bririvan.sdk.ChannelRecorder;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.AdInventory;
import standin.AdViews;

@RunWith(RobolectricTestRunner.class)
public class GroMoreChannelAdsTest {
    private Activity activity;
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty recorder, while
     * later requests in the same test add to the same events list.
     */
    private final ChannelRecorder recorder = new ChannelRecorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both slots are filled at 90, yet the expected bids come from the trackers' fixed prices,
        // so the bid is not taken from the slot's eCPM.
        AdInventory.fill("csj-splash", "90");
        AdInventory.fill("csj-reward", "90");
        AdInventory.noFill("csj-empty", "no ad");
    }

    /**
     * Builds a tracker with a fixed price given as a string and a profit given as a whole-number
     * percentage, which together set the bid.
     */
    private static ChannelAdTracker tracker(String channelCodeId, String initPrice, int profit) {
        ChannelAdTracker tracker = new ChannelAdTracker();
        tracker.setChannelCodeId(channelCodeId);
        tracker.setInitPrice(initPrice);
        tracker.setBidProfit(profit);
        return tracker;
    }

    /**
     * Loads answer through tasks posted to the main looper, so no load or fail event reaches the
     * recorder until this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashLoadsPricedRendersShowsAndIsDestroyed() {
        GroMoreSplashAd splash = new GroMoreSplashAd();
        ChannelAdTracker tracker = tracker("csj-splash", "50", 20);
        splash.requestSplashAd(activity, tracker, new DMAdConfig("dm-splash").setViewSize(360, 0), recorder);
        idle();
        assertEquals(List.of("loaded"), recorder.events);
        assertSame(splash.templateAd, recorder.ad);
        // The expected values fit price × (100 − profit) / 100: 50 × 80 / 100 = 40, and the
        // tracker keeps 50 as its price and 40 as its bid.
        assertEquals(40, recorder.ad.getBidPrice());
        assertEquals(50, tracker.getPrice());
        assertEquals(40, tracker.getBidPrice());
        // The bid also stamps a timestamp on the tracker, checked here only as positive.
        assertTrue(tracker.getBidTs() > 0);

        // The splash listener is set after load, so render, show, click and close reach the
        // recorder through it, behind the earlier "loaded".
        recorder.ad.setSplashAdListener(recorder);
        recorder.ad.startRender();
        assertTrue(recorder.ad.isReady());
        FrameLayout container = new FrameLayout(activity);
        recorder.ad.showSplashAd(container);
        View view = container.getChildAt(0);
        view.findViewWithTag(AdViews.CLICK_TAG).performClick();
        view.findViewWithTag(AdViews.CLOSE_TAG).performClick();
        // Tapping the close control is reported as close type 1.
        assertEquals(List.of("loaded", "rendered", "show", "click", "close1"), recorder.events);

        // Destroy drops both the tracker and the platform splash object held by the request.
        recorder.ad.destroy();
        assertNull(splash.tracker);
        assertNull(splash.splashAd);
    }

    @Test
    public void splashCloseTypeTwoStaysTwoAndOthersBecomeOne() {
        GroMoreSplashAd splash = new GroMoreSplashAd();
        splash.requestSplashAd(activity, tracker("csj-splash", "50", 0), new DMAdConfig("dm-splash"), recorder);
        idle();
        recorder.ad.setSplashAdListener(recorder);
        SplashEventListener events = new SplashEventListener((GroMoreSplashTemplateAd) recorder.ad);
        // Close type 2 is passed through unchanged, while type 3, like any type other than 2 seen
        // here, is reported as close1.
        events.onSplashAdClose(splash.splashAd, 2);
        events.onSplashAdClose(splash.splashAd, 3);
        assertEquals(List.of("loaded", "close2", "close1"), recorder.events);
    }

    @Test
    public void splashFailurePaths() {
        new GroMoreSplashAd().requestSplashAd(activity, tracker("csj-empty", "50", 0), new DMAdConfig("dm-splash"), recorder);
        idle();
        assertEquals(List.of("loadFail"), recorder.events);
        assertTrue(recorder.message, recorder.message.contains("no ad"));

        // With no config the failure is reported at once, which is why no idle() runs before the
        // check.
        new GroMoreSplashAd().requestSplashAd(activity, tracker("csj-splash", "50", 0), null, recorder);
        assertEquals(List.of("loadFail", "loadFail"), recorder.events);

        // An application context gets past loading but fails at render with code 5001, so the
        // event is renderFail, not loadFail.
        new GroMoreSplashAd().requestSplashAd(RuntimeEnvironment.getApplication(), tracker("csj-splash", "50", 0), new DMAdConfig("dm-splash"), recorder);
        idle();
        assertEquals(List.of("loadFail", "loadFail", "renderFail"), recorder.events);
        assertEquals(5001, recorder.errorCode);

        GroMoreSplashAd destroyed = new GroMoreSplashAd();
        destroyed.requestSplashAd(activity, tracker("csj-splash", "50", 0), new DMAdConfig("dm-splash"), recorder);
        idle();
        // Rendering after destroy reports renderFail with the generic failed code rather than
        // throwing.
        recorder.ad.destroy();
        recorder.ad.startRender();
        assertEquals("renderFail", recorder.events.get(recorder.events.size() - 1));
        assertEquals(ErrorResult.failed(), recorder.errorCode);
    }

    @Test
    public void splashWithANonNumericFixedPriceBidsOne() {
        // A fixed price that is not a number gives a bid of 1.
        new GroMoreSplashAd().requestSplashAd(activity, tracker("csj-splash", "fifty", 0), new DMAdConfig("dm-splash"), recorder);
        idle();
        assertEquals(1, recorder.ad.getBidPrice());
    }

    @Test
    public void rewardVideoLoadsPricedRendersAndPlays() {
        RewardVideoChannelAd reward = new RewardVideoChannelAd();
        ChannelAdTracker tracker = tracker("csj-reward", "80", 25);
        // No startRender call is made here: both "loaded" and "rendered" arrive after a single
        // idle.
        reward.load(activity, tracker, new DMAdConfig("dm-reward").setUserId("user-1"), recorder);
        idle();
        assertEquals(List.of("loaded", "rendered"), recorder.events);
        // 80 × (100 − 25) / 100 = 60.
        assertEquals(60, recorder.ad.getBidPrice());
        assertEquals(80, tracker.getPrice());
        assertTrue(recorder.ad.isReady());

        recorder.ad.setRewardAdListener(recorder);
        recorder.ad.showRewardVideoAd(activity);
        idle();
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The reward ad is added over the activity as the last child of the content frame.
        View view = content.getChildAt(content.getChildCount() - 1);
        view.findViewWithTag(AdViews.CLICK_TAG).performClick();
        view.findViewWithTag(AdViews.CLOSE_TAG).performClick();
        // "complete" and the reward arrive during show, before any tap, and closing reports a
        // plain "close".
        assertEquals(List.of("loaded", "rendered", "show", "complete", "reward true 1", "click", "close"), recorder.events);
    }

    @Test
    public void rewardVideoFailurePaths() {
        new RewardVideoChannelAd().load(activity, tracker("csj-empty", "80", 0), new DMAdConfig("dm-reward"), recorder);
        idle();
        assertEquals(List.of("loadFail"), recorder.events);
        assertTrue(recorder.message, recorder.message.contains("no ad"));

        // As with the splash, a null config fails at once without the looper running.
        new RewardVideoChannelAd().load(activity, tracker("csj-reward", "80", 0), null, recorder);
        assertEquals(List.of("loadFail", "loadFail"), recorder.events);
    }
}
