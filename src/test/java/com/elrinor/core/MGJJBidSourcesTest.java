/*
 * Runs the MGJJ interstitial, reward and splash sources through the shared load, price, show, tap
 * and close flow and checks that each one reports no fill through onError. All three take only an
 * app ID and a slot ID.
 */
package com.elrinor.core;

import com.elrinor.core.interstitial.MGJJInterstitialBidSource;
import com.elrinor.core.reward.MGJJRewardBidSource;
import com.elrinor.core.splash.MGJJSplashBidSource;

import org.junit.Test;

import java.util.List;

public class MGJJBidSourcesTest extends BidSourceTestBase {

    @Test
    public void interstitialShowsOverTheActivity() {
        MGJJInterstitialBidSource source = new MGJJInterstitialBidSource("jj-app", "jj-inter");
        loadPriced(source, "28", 28.0);
        showOver(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void rewardShowsThenRewards() {
        MGJJRewardBidSource source = new MGJJRewardBidSource("jj-app", "jj-reward");
        // "36.5" must come back as 36.5 on both the callback and getPrice.
        loadPriced(source, "36.5", 36.5);
        showOver(source);
        // The reward is reported right after show and before the tap and close.
        assertEvents("show", "reward", "click", "dismiss");
    }

    @Test
    public void splashShowsIntoTheContainer() {
        MGJJSplashBidSource source = new MGJJSplashBidSource("jj-app", "jj-splash");
        loadPriced(source, "24", 24.0);
        showSplash(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void noFillReachesOnErrorForEveryFormat() {
        assertNoFill(List.of(new MGJJInterstitialBidSource("jj-app", "jj-empty-inter"),
                new MGJJSplashBidSource("jj-app", "jj-empty-splash"),
                new MGJJRewardBidSource("jj-app", "jj-empty-reward")));
    }
}
