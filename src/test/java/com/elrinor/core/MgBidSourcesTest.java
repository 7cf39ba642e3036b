package com.elrinor.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.elrinor.core.banner.MgBannerBidSource;
import com.elrinor.core.interstitial.MgInterstitialBidSource;
import com.elrinor.core.natives.MGNativeAd;
import com.elrinor.core.natives.MgNativeBidSource;
import com.elrinor.core.reward.MgRewardBidSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import standin.AdInventory;
import standin.AdViews;

@RunWith(RobolectricTestRunner.class)
public class MgBidSourcesTest {
    private Activity activity;
    private final EventRecorder recorder = new EventRecorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Attaches the view to the activity's window, then taps the ad and its close control. */
    static void showClickClose(Activity activity, View view) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(view);
        idle();
        tapAndClose(view);
    }

    static void tapAndClose(View root) {
        root.findViewWithTag(AdViews.CLICK_TAG).performClick();
        root.findViewWithTag(AdViews.CLOSE_TAG).performClick();
    }

    static View overlay(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private void load(AllBidSource source) {
        source.setAdEventCallback(recorder);
        source.loadADFun(activity, recorder);
        idle();
    }

    @Test
    public void bannerBidsTheWholePriceAndShowsItsView() {
        AdInventory.fill("mg-banner", "12.7");
        MgBannerBidSource source = new MgBannerBidSource("mg-app", "mg-banner");
        load(source);
        assertEquals(12.0, recorder.price, 0);
        assertEquals(12.0, source.getPrice(), 0);
        View view = source.getBannerView();
        showClickClose(activity, view);
        assertEquals(List.of("show", "click", "dismiss"), recorder.events);
        assertNull(view.getParent());
    }

    @Test
    public void bannerNoFillReachesOnError() {
        AdInventory.noFill("mg-banner-empty", "no ad today");
        load(new MgBannerBidSource("mg-app", "mg-banner-empty"));
        assertNull(recorder.price);
        assertEquals("no ad today", recorder.error.getMessage());
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        AdInventory.fill("mg-inter", "33");
        MgInterstitialBidSource source = new MgInterstitialBidSource("mg-app", "mg-inter");
        load(source);
        assertEquals(33.0, recorder.price, 0);
        assertTrue(source.isReady());
        source.show(activity, null);
        tapAndClose(overlay(activity));
        assertEquals(List.of("show", "click", "dismiss"), recorder.events);
    }

    @Test
    public void nativeHandsItsWrapperWithPriceAndView() {
        ShadowLog.clear();
        AdInventory.fill("mg-native", "21.5");
        MgNativeBidSource source = new MgNativeBidSource("mg-app", "mg-native");
        load(source);
        assertEquals(21.0, recorder.price, 0);
        MGNativeAd ad = (MGNativeAd) source.adChip();
        assertEquals(21, ad.getAdEcpm());
        showClickClose(activity, ad.getAdView());
        assertEquals(List.of("click", "dismiss"), recorder.events);
        List<String> wrapperLog = ShadowLog.getLogsForTag("MGSDK MGNativeAd").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("onShow: ", "onClick: ", "onDismiss: "), wrapperLog);
    }

    @Test
    public void rewardPlaysThenRewardsAndCloses() {
        AdInventory.fill("mg-reward", "40");
        MgRewardBidSource source = new MgRewardBidSource("mg-app", "mg-reward");
        load(source);
        assertEquals(40.0, recorder.price, 0);
        assertTrue(source.isReady());
        source.show(activity, null);
        assertEquals(List.of("show", "playStart"), recorder.events);
        idle();
        overlay(activity).findViewWithTag(AdViews.CLOSE_TAG).performClick();
        assertEquals(List.of("show", "playStart", "playEnd", "reward", "dismiss"), recorder.events);
    }
}
