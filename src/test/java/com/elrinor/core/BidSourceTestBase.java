package com.elrinor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AdInventory;
import standin.AdViews;

/** Loads a bid source on an Activity, as an app does, and records its bid and its events. */
@RunWith(RobolectricTestRunner.class)
public abstract class BidSourceTestBase {
    protected Activity activity;
    protected EventRecorder recorder;

    @Before
    public void setUpActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recorder = new EventRecorder();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the source on the activity with its slot filled at ecpm (null: not filled). */
    protected void load(AllBidSource source, String ecpm) {
        if (ecpm == null) {
            AdInventory.noFill(source.getSlotId(), "no ad for " + source.getSlotId());
        } else {
            AdInventory.fill(source.getSlotId(), ecpm);
        }
        recorder = new EventRecorder();
        source.setAdEventCallback(recorder);
        source.loadADFun(activity, recorder);
        idle();
    }

    /** Loads a filled slot and checks that the price reached both the callback and getPrice. */
    protected void loadPriced(AllBidSource source, String ecpm, double price) {
        load(source, ecpm);
        assertEquals(price, recorder.price, 0);
        assertEquals(price, source.getPrice(), 0);
    }

    /** Attaches the view to the activity's window, then taps the ad and its close control. */
    protected void showClickClose(View view) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(view);
        idle();
        tapAndClose(view);
    }

    protected static void tapAndClose(View root) {
        root.findViewWithTag(AdViews.CLICK_TAG).performClick();
        root.findViewWithTag(AdViews.CLOSE_TAG).performClick();
    }

    /** Shows a splash source into a container of the activity, taps it and closes it. */
    protected void showSplash(AllBidSource source) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        source.show(activity, container);
        idle();
        tapAndClose(container);
    }

    /** Shows an interstitial or reward source over the activity, taps it and closes it. */
    protected void showOver(AllBidSource source) {
        source.show(activity, null);
        idle();
        tapAndClose(overlay());
    }

    protected View overlay() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Loads each source with no fill: it reaches onError and is not ready. */
    protected void assertNoFill(List<AllBidSource> sources) {
        for (AllBidSource source : sources) {
            load(source, null);
            assertNull(source.getAdName(), recorder.price);
            assertTrue(source.getAdName(), recorder.error.getMessage().contains("no ad for " + source.getSlotId()));
            assertFalse(source.getAdName(), source.isReady());
        }
    }

    /** Loads each source filled at a non-numeric eCPM: it reaches onError and bids nothing. */
    protected void assertNonNumericEcpmFails(List<AllBidSource> sources) {
        for (AllBidSource source : sources) {
            load(source, "n/a");
            assertNull(source.getAdName(), recorder.price);
            assertTrue(source.getAdName(), recorder.error.getMessage().contains("\"n/a\""));
        }
    }

    protected void assertEvents(String... events) {
        assertEquals(List.of(events), recorder.events);
    }
}
