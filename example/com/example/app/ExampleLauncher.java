/*
 * Plays the host of ExampleActivity: it fills the stand-in inventory with the networks' answers,
 * starts the stand-in Domob ad server, runs the Activity under Robolectric, lets its main looper
 * run, taps and closes the splash as a user would, and prints what the screen got.
 */
package com.example.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.AdInventory;
import standin.AdViews;
import standin.DomobAdServer;

/**
 * JUnitCore runs Host directly from main, so the host can be started as a plain program.
 */
public final class ExampleLauncher {
    private ExampleLauncher() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exits with 0 only when every test passed, otherwise with 1 after printing each failure's
        // trace.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host, as Robolectric runs it. */
    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void runTheApp() throws Exception {
            // Every channel code id the Activity uses gets an answer first; jj-splash gets no
            // fill, so the auction sees six priced splashes.
            AdInventory.fill("ff-splash", "31");
            AdInventory.fill("hx-splash", "28.5");
            AdInventory.noFill("jj-splash", "no splash today");
            AdInventory.fill("kk-splash", "35");
            AdInventory.fill("mm-splash", "26");
            AdInventory.fill("sz-splash", "33");
            AdInventory.fill("ww-splash", "30");
            AdInventory.fill("bd-banner", "1");
            AdInventory.fill("gdt-banner", "1");
            AdInventory.fill(ExampleActivity.BANNER_CODE_ID, "75");
            // The server starts before the Activity so its URL can go into the Intent; the finally
            // block stops it even when a wait or a lookup throws.
            DomobAdServer server = DomobAdServer.start();
            try {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                        .putExtra(ExampleActivity.EXTRA_SERVER_URL, server.getUrl());
                // setup() drives create, start and resume, so onCreate and both requests begin
                // here.
                ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
                // The splash and the banner may finish in either order, so it waits until both
                // entries are present.
                runUntil(() -> activity.log.contains("splash shown") && activity.log.contains("banner shown"));

                // The text is read before the close tap, while the splash view is still in place.
                View splash = activity.splashArea.getChildAt(0);
                String splashText = ((TextView) splash.findViewWithTag(AdViews.CLICK_TAG)).getText().toString();
                splash.findViewWithTag(AdViews.CLICK_TAG).performClick();
                splash.findViewWithTag(AdViews.CLOSE_TAG).performClick();
                // Assumes the banner area's first child is a ViewGroup whose first child is a
                // TextView; any other layout throws ClassCastException.
                String bannerText = ((TextView) ((ViewGroup) activity.bannerArea.getChildAt(0)).getChildAt(0)).getText().toString();

                System.out.println("== What the example app's screen got ==");
                activity.log.forEach(line -> System.out.println("  " + line));
                System.out.println("  splash area showed: " + splashText);
                System.out.println("  banner area shows: " + bannerText);
            } finally {
                server.stop();
            }
        }

        /**
         * When the deadline passes it returns without error; the view lookups that follow then
         * meet empty areas.
         */
        private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
            long end = System.currentTimeMillis() + 20_000;
            while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
                // Each round runs main-looper tasks due in the next 10 ms, so the Activity's 500
                // ms delayed banner load fires after about 50 rounds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                // The real sleep gives thread-pool work time to finish and post its results to the
                // main looper.
                Thread.sleep(10);
            }
        }
    }
}
