/*
 * Runs the MGSZ banner, interstitial, native and splash sources through the shared load, price,
 * show, tap and close flow and checks that each reports no fill through onError. The banner and
 * native tests also check readiness or the wrapper's eCPM after loading.
 */
package com.elrinor.core;

import static org.junit.Assert.*;

import com.elrinor.core.banner.MGSZBannerBidSource;
import com.elrinor.core.interstitial.MGSZInterstitialBidSource;
import com.elrinor.core.natives.MGSZNativeAd;
import com.elrinor.core.natives.MGSZNativeBidSource;
import com.elrinor.core.splash.MGSZSplashBidSource;

import org.junit.Test;

import java.util.List;

public class MGSZBidSourcesTest extends BidSourceTestBase {

    @Test
    public void bannerShowsItsView() {
        MGSZBannerBidSource source = new MGSZBannerBidSource("sz-app", "sz-banner");
        loadPriced(source, "34", 34.0);
        // The banner counts as ready once loading is done, before its view is shown.
        assertTrue(source.isReady());
        showClickClose(source.getBannerView());
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        MGSZInterstitialBidSource source = new MGSZInterstitialBidSource("sz-app", "sz-inter");
        loadPriced(source, "38", 38.0);
        showOver(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void nativeHandsItsWrapper() {
        MGSZNativeBidSource source = new MGSZNativeBidSource("sz-app", "sz-native");
        loadPriced(source, "16", 16.0);
        MGSZNativeAd ad = (MGSZNativeAd) source.adChip();
        // The wrapper's eCPM is the whole number 16.
        assertEquals(16, ad.getAdEcpm());
        showClickClose(ad.getAdView());
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void splashShowsIntoTheContainer() {
        MGSZSplashBidSource source = new MGSZSplashBidSource("sz-app", "sz-splash");
        loadPriced(source, "41", 41.0);
        showSplash(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void noFillReachesOnErrorForEveryFormat() {
        assertNoFill(List.of(new MGSZBannerBidSource("sz-app", "sz-empty-banner"),
                new MGSZSplashBidSource("sz-app", "sz-empty-splash"),
                new MGSZInterstitialBidSource("sz-app", "sz-empty-inter"),
                new MGSZNativeBidSource("sz-app", "sz-empty-native")));
    }
}
