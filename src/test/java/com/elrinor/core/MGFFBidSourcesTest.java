/*
 * Runs each MGFF format (banner, interstitial, native, reward, splash) through the shared base:
 * load at a set eCPM, check the price on both the callback and the source, then show, tap and
 * close and compare the events. It also checks that every format reports no fill through onError,
 * and that a native ad loaded on an application context fails at render.
 */
package com.elrinor.core;

import static org.junit.Assert.*;

import com.elrinor.core.banner.MGFFBannerBidSource;
import com.elrinor.core.interstitial.MGFFInterstitialBidSource;
import com.elrinor.core.natives.MGFFNativeAd;
import com.elrinor.core.natives.MGFFNativeBidSource;
import com.elrinor.core.reward.MGFFRewardBidSource;
import com.elrinor.core.splash.MGFFSplashBidSource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MGFFBidSourcesTest extends BidSourceTestBase {

    @Test
    public void bannerShowsItsRenderedView() {
        MGFFBannerBidSource source = new MGFFBannerBidSource("ff-app", "ff-banner", "ff-key");
        // The eCPM string "25" must come back as a price of 25.0.
        loadPriced(source, "25", 25.0);
        assertTrue(source.isReady());
        showClickClose(source.getBannerView());
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        MGFFInterstitialBidSource source = new MGFFInterstitialBidSource("ff-app", "ff-inter", "ff-key");
        loadPriced(source, "31", 31.0);
        showOver(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void nativeHandsItsWrapperAfterRender() {
        MGFFNativeBidSource source = new MGFFNativeBidSource("ff-app", "ff-native", "ff-key");
        loadPriced(source, "18", 18.0);
        // The native source hands out its ad as a wrapper after render, and the wrapper carries
        // the eCPM as the whole number 18.
        MGFFNativeAd ad = (MGFFNativeAd) source.adChip();
        assertEquals(18, ad.getAdEcpm());
        showClickClose(ad.getAdView());
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void rewardShowsThenRewards() {
        MGFFRewardBidSource source = new MGFFRewardBidSource("ff-app", "ff-reward", "ff-key");
        loadPriced(source, "45", 45.0);
        showOver(source);
        // The reward event comes right after show and before the tap.
        assertEvents("show", "reward", "click", "dismiss");
    }

    @Test
    public void splashShowsIntoTheContainer() {
        MGFFSplashBidSource source = new MGFFSplashBidSource("ff-app", "ff-splash", "ff-key");
        loadPriced(source, "27", 27.0);
        showSplash(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void noFillReachesOnErrorForEveryFormat() {
        assertNoFill(List.of(
                new MGFFBannerBidSource("ff-app", "ff-empty-banner", "ff-key"),
                new MGFFInterstitialBidSource("ff-app", "ff-empty-inter", "ff-key"),
                new MGFFNativeBidSource("ff-app", "ff-empty-native", "ff-key"),
                new MGFFRewardBidSource("ff-app", "ff-empty-reward", "ff-key"),
                new MGFFSplashBidSource("ff-app", "ff-empty-splash", "ff-key")));
    }

    @Test
    public void nativeRenderFailureReachesOnError() {
        // Loads directly, not through the base's load(), because the ad must be given the
        // application context rather than the activity.
        MGFFNativeBidSource source = new MGFFNativeBidSource("ff-app", "ff-native-app-context", "ff-key");
        standin.AdInventory.fill(source.getSlotId(), "18");
        source.loadADFun(RuntimeEnvironment.getApplication(), recorder);
        idle();
        assertNull(recorder.price);
        // The whole message is compared, including its prefix, so a change to the wording breaks
        // this check.
        assertEquals("渲染失败： render needs an Activity context", recorder.error.getMessage());
        // After a render failure no price is reported and no wrapper is kept.
        assertNull(source.adChip());
    }
}
