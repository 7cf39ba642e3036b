/*
 * Runs the MGKK banner, interstitial and splash sources through the shared load, price, show, tap
 * and close flow and checks that each one reports no fill through onError. The banner test also
 * checks that the source keeps one banner view rather than building a new one on each call.
 */
package com.elrinor.core;

import static org.junit.Assert.assertSame;

import android.view.View;

import com.elrinor.core.banner.MGKKBannerBidSource;
import com.elrinor.core.interstitial.MGKKInterstitialBidSource;
import com.elrinor.core.splash.MGKKSplashBidSource;

import org.junit.Test;

import java.util.List;

public class MGKKBidSourcesTest extends BidSourceTestBase {

    @Test
    public void bannerShowsItsView() {
        MGKKBannerBidSource source = new MGKKBannerBidSource("kk-app", "kk-banner", "kk-key");
        loadPriced(source, "26", 26.0);
        View view = source.getBannerView();
        showClickClose(view);
        assertEvents("show", "click", "dismiss");
        // getBannerView returns the same instance after showing as before it.
        assertSame(view, source.getBannerView());
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        MGKKInterstitialBidSource source = new MGKKInterstitialBidSource("kk-app", "kk-inter", "kk-key");
        loadPriced(source, "32", 32.0);
        showOver(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void splashShowsIntoTheContainer() {
        MGKKSplashBidSource source = new MGKKSplashBidSource("kk-app", "kk-splash", "kk-key");
        loadPriced(source, "23", 23.0);
        showSplash(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void noFillReachesOnErrorForEveryFormat() {
        assertNoFill(List.of(new MGKKInterstitialBidSource("kk-app", "kk-empty-inter", "kk-key"),
                new MGKKBannerBidSource("kk-app", "kk-empty-banner", "kk-key"),
                new MGKKSplashBidSource("kk-app", "kk-empty-splash", "kk-key")));
    }
}
