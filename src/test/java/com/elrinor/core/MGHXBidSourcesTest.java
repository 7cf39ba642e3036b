/*
 * Runs the MGHX banner, interstitial, reward and splash sources through load, price, show, tap and
 * close, and checks that a slot with no fill or with a non-numeric eCPM ends in onError for each
 * format. The banner constructor here takes no key, unlike the other three formats.
 */
package com.elrinor.core;

import static org.junit.Assert.*;

import com.elrinor.core.banner.MGHXBannerBidSource;
import com.elrinor.core.interstitial.MGHXInterstitialBidSource;
import com.elrinor.core.reward.MGHXRewardBidSource;
import com.elrinor.core.splash.MGHXSplashBidSource;

import org.junit.Test;

import java.util.List;

public class MGHXBidSourcesTest extends BidSourceTestBase {

    @Test
    public void bannerShowsItsViewAfterRender() {
        MGHXBannerBidSource source = new MGHXBannerBidSource("hx-app", "hx-banner");
        // Fractional eCPMs such as "22.5" keep their fraction in the price.
        loadPriced(source, "22.5", 22.5);
        showClickClose(source.getBannerView());
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        MGHXInterstitialBidSource source = new MGHXInterstitialBidSource("hx-app", "hx-inter", "hx-key");
        loadPriced(source, "15.5", 15.5);
        showOver(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void rewardEndsPlaybackThenRewards() {
        MGHXRewardBidSource source = new MGHXRewardBidSource("hx-app", "hx-reward", "hx-key");
        loadPriced(source, "12.5", 12.5);
        // show is called directly, without showOver, so that the events can be checked before and
        // after the looper runs.
        source.show(activity, null);
        // "show" is reported at once during show().
        assertEvents("show");
        idle();
        // Playback end and the reward arrive only after the looper runs, with playEnd first.
        assertEvents("show", "playEnd", "reward");
        tapAndClose(overlay());
        assertEvents("show", "playEnd", "reward", "click", "dismiss");
    }

    @Test
    public void splashShowsIntoTheContainer() {
        MGHXSplashBidSource source = new MGHXSplashBidSource("hx-app", "hx-splash", "hx-key");
        loadPriced(source, "19", 19.0);
        showSplash(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void noFillReachesOnErrorForEveryFormat() {
        assertNoFill(List.of(new MGHXInterstitialBidSource("hx-app", "hx-empty-inter", "hx-key"),
                new MGHXBannerBidSource("hx-app", "hx-empty-banner"),
                new MGHXRewardBidSource("hx-app", "hx-empty-reward", "hx-key"),
                new MGHXSplashBidSource("hx-app", "hx-empty-splash", "hx-key")));
    }

    @Test
    public void nonNumericEcpmReachesOnError() {
        // Each source must report an error whose message quotes the bad value and must bid
        // nothing.
        assertNonNumericEcpmFails(List.of(new MGHXBannerBidSource("hx-app", "hx-text-banner"),
                new MGHXInterstitialBidSource("hx-app", "hx-text-inter", "hx-key"),
                new MGHXRewardBidSource("hx-app", "hx-text-reward", "hx-key"),
                new MGHXSplashBidSource("hx-app", "hx-text-splash", "hx-key")));
    }
}
