package com.bririvan.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.sdk.common.config.DMConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.DomobAdServer;

/** Starts the Domob ad server stand-in and an Activity, as the app and its host would. */
@RunWith(RobolectricTestRunner.class)
public abstract class MediationTestBase {
    protected Activity activity;
    protected DomobAdServer server;

    @Before
    public void startHost() throws Exception {
        server = DomobAdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected DMConfig config() {
        return new DMConfig("dm-app", server.getUrl());
    }

    /** Runs the main looper, as the app's would, until done holds; fails after 10 seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Taps the ad view a Domob or channel ad put last into the container. */
    protected static View lastChild(ViewGroup container) {
        return container.getChildAt(container.getChildCount() - 1);
    }
}
