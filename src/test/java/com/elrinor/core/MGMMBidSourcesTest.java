/*
 * Runs the MGMM banner, interstitial, native and splash sources through the shared load, price,
 * show, tap and close flow, and checks that no fill or a non-numeric eCPM ends in onError for all
 * four. The native test checks the eCPM that the wrapper returned by adChip carries.
 */
package com.elrinor.core;

import static org.junit.Assert.*;

import com.elrinor.core.banner.MGMMBannerBidSource;
import com.elrinor.core.interstitial.MGMMInterstitialBidSource;
import com.elrinor.core.natives.MGMMNativeAd;
import com.elrinor.core.natives.MGMMNativeBidSource;
import com.elrinor.core.splash.MGMMSplashBidSource;

import org.junit.Test;

import java.util.List;

public class MGMMBidSourcesTest extends BidSourceTestBase {

    @Test
    public void bannerShowsItsRenderedView() {
        MGMMBannerBidSource source = new MGMMBannerBidSource("mm-app", "mm-banner");
        // "29.5" must come back as 29.5 on both the callback and getPrice.
        loadPriced(source, "29.5", 29.5);
        assertTrue(source.isReady());
        showClickClose(source.getBannerView());
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void interstitialIsPricedAtRenderAndShows() {
        MGMMInterstitialBidSource source = new MGMMInterstitialBidSource("mm-app", "mm-inter");
        // The only check on pricing is that 35.0 reaches both the callback and getPrice once
        // loading is done.
        loadPriced(source, "35", 35.0);
        showOver(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void nativeHandsItsWrapper() {
        MGMMNativeBidSource source = new MGMMNativeBidSource("mm-app", "mm-native");
        loadPriced(source, "17", 17.0);
        MGMMNativeAd ad = (MGMMNativeAd) source.adChip();
        // The wrapper's eCPM is the whole number 17.
        assertEquals(17, ad.getAdEcpm());
        showClickClose(ad.getAdView());
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void splashReportsEventsAfterRender() {
        MGMMSplashBidSource source = new MGMMSplashBidSource("mm-app", "mm-splash");
        loadPriced(source, "21", 21.0);
        showSplash(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void nonNumericEcpmReachesOnError() {
        // Each format must quote the bad value in its error message and report no price.
        assertNonNumericEcpmFails(List.of(new MGMMBannerBidSource("mm-app", "mm-text-banner"),
                new MGMMInterstitialBidSource("mm-app", "mm-text-inter"),
                new MGMMNativeBidSource("mm-app", "mm-text-native"),
                new MGMMSplashBidSource("mm-app", "mm-text-splash")));
    }

    @Test
    public void noFillReachesOnErrorForEveryFormat() {
        assertNoFill(List.of(new MGMMBannerBidSource("mm-app", "mm-empty-banner"),
                new MGMMInterstitialBidSource("mm-app", "mm-empty-inter"),
                new MGMMNativeBidSource("mm-app", "mm-empty-native"),
                new MGMMSplashBidSource("mm-app", "mm-empty-splash")));
    }
}
