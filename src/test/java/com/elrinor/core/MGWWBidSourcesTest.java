/*
 * Runs the MGWW interstitial, native and splash sources through the shared load, price, show, tap
 * and close flow and checks no fill for each. A last test starts a second load and destroys the
 * source before the looper runs, on both MGWW and MGSZ sources, to show that an answer to a
 * destroyed load reaches no callback.
 */
package com.elrinor.core;

import static org.junit.Assert.*;

import com.elrinor.core.interstitial.MGSZInterstitialBidSource;
import com.elrinor.core.interstitial.MGWWInterstitialBidSource;
import com.elrinor.core.natives.MGWWNativeAd;
import com.elrinor.core.natives.MGWWNativeBidSource;
import com.elrinor.core.splash.MGSZSplashBidSource;
import com.elrinor.core.splash.MGWWSplashBidSource;

import org.junit.Test;

import java.util.List;

public class MGWWBidSourcesTest extends BidSourceTestBase {

    @Test
    public void interstitialShowsOverTheActivity() {
        MGWWInterstitialBidSource source = new MGWWInterstitialBidSource("ww-app", "ww-inter", "ww-key");
        loadPriced(source, "37.5", 37.5);
        showOver(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void nativeHandsItsWrapperAfterRender() {
        MGWWNativeBidSource source = new MGWWNativeBidSource("ww-app", "ww-native", "ww-key");
        loadPriced(source, "19", 19.0);
        // The native source reports itself ready once loading is done.
        assertTrue(source.isReady());
        MGWWNativeAd ad = (MGWWNativeAd) source.adChip();
        // The wrapper's eCPM is the whole number 19.
        assertEquals(19, ad.getAdEcpm());
        showClickClose(ad.getAdView());
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void splashShowsIntoTheContainer() {
        MGWWSplashBidSource source = new MGWWSplashBidSource("ww-app", "ww-splash", "ww-key");
        loadPriced(source, "44", 44.0);
        showSplash(source);
        assertEvents("show", "click", "dismiss");
    }

    @Test
    public void noFillReachesOnErrorForEveryFormat() {
        assertNoFill(List.of(new MGWWInterstitialBidSource("ww-app", "ww-empty-inter", "ww-key"),
                new MGWWNativeBidSource("ww-app", "ww-empty-native", "ww-key"),
                new MGWWSplashBidSource("ww-app", "ww-empty-splash", "ww-key")));
    }

    @Test
    public void aLoadAnswerAfterDestroyReportsNothing() {
        for (AllBidSource source : List.<AllBidSource>of(
                new MGWWInterstitialBidSource("ww-app", "ww-destroyed-inter", "ww-key"),
                new MGWWNativeBidSource("ww-app", "ww-destroyed-native", "ww-key"),
                new MGWWSplashBidSource("ww-app", "ww-destroyed-splash", "ww-key"),
                new MGSZInterstitialBidSource("sz-app", "sz-destroyed-inter"),
                new MGSZSplashBidSource("sz-app", "sz-destroyed-splash"))) {
            // A first load at 20 succeeds, so the slot stays filled when the second load starts.
            load(source, "20");
            assertEquals(source.getAdName(), 20.0, recorder.price, 0);
            EventRecorder late = new EventRecorder();
            // The second load goes to a fresh recorder, so any late answer can be told apart from
            // the first load's price.
            source.loadADFun(activity, late);
            // Destroy comes before idle(), while the second load's answer is still waiting on the
            // looper.
            source.destroy();
            idle();
            // Neither a price nor an error reaches the late recorder.
            assertNull(source.getAdName(), late.price);
            assertNull(source.getAdName(), late.error);
            // The source is not ready after destroy, even though its first load succeeded.
            assertFalse(source.getAdName(), source.isReady());
        }
    }
}
