/*
 * Tests of the four Mg bid sources: each loads at a price, then is shown, clicked or played, and
 * closed, with its reported events checked in order; another test checks that an unfilled
 * placement of every format fails.
 */
package com.elrinor.core;

import static org.junit.Assert.*;

import android.view.View;

import com.elrinor.core.banner.MgBannerBidSource;
import com.elrinor.core.interstitial.MgInterstitialBidSource;
import com.elrinor.core.natives.MGNativeAd;
import com.elrinor.core.natives.MgNativeBidSource;
import com.elrinor.core.reward.MgRewardBidSource;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import standin.AdViews;

public class MgBidSourcesTest extends BidSourceTestBase {

    @Test
    public void bannerBidsTheWholePriceAndShowsItsView() {
        MgBannerBidSource source = new MgBannerBidSource("mg-app", "mg-banner");
        // The second argument is the bid expected for the first: 12.7 is expected as 12.0, its
        // whole part.
        loadPriced(source, "12.7", 12.0);
        View view = source.getBannerView();
        showClickClose(view);
        assertEvents("show", "click", "dismiss");
        assertNull(view.getParent());
    }

    @Test
    public void noFillReachesOnErrorForEveryFormat() {
        assertNoFill(List.of(new MgBannerBidSource("mg-app", "mg-banner-empty"),
                new MgInterstitialBidSource("mg-app", "mg-inter-empty"),
                new MgNativeBidSource("mg-app", "mg-native-empty"),
                new MgRewardBidSource("mg-app", "mg-reward-empty")));
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        MgInterstitialBidSource source = new MgInterstitialBidSource("mg-app", "mg-inter");
        loadPriced(source, "33", 33.0);
        assertTrue(source.isReady());
        showOver(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void nativeHandsItsWrapperWithPriceAndView() {
        // Cleared first so that the log checked below holds only this test's wrapper entries.
        ShadowLog.clear();
        MgNativeBidSource source = new MgNativeBidSource("mg-app", "mg-native");
        loadPriced(source, "21.5", 21.0);
        MGNativeAd ad = (MGNativeAd) source.adChip();
        // The wrapper reports 21, the whole part of 21.5.
        assertEquals(21, ad.getAdEcpm());
        showClickClose(ad.getAdView());
        assertEvents("show", "click", "dismiss");
        List<String> wrapperLog = ShadowLog.getLogsForTag("MGSDK MGNativeAd").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("onShow: ", "onClick: ", "onDismiss: "), wrapperLog);
    }

    @Test
    public void rewardPlaysThenRewardsAndCloses() {
        MgRewardBidSource source = new MgRewardBidSource("mg-app", "mg-reward");
        loadPriced(source, "40", 40.0);
        assertTrue(source.isReady());
        source.show(activity, null);
        // Only show and playStart have come so far, because playback ends and the reward arrives
        // after idle(); the event list keeps growing, so each check repeats the earlier events.
        assertEvents("show", "playStart");
        idle();
        overlay().findViewWithTag(AdViews.CLOSE_TAG).performClick();
        assertEvents("show", "playStart", "playEnd", "reward", "dismiss");
    }
}
