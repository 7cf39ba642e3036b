/*
 * Runs AdBidManager auctions over real and proxy bid sources and checks which source it names as
 * winner and when. A proxy that never answers keeps the auction open until
 * BidAdapterHelper.TIMEOUT, so the winner is named only when that time has passed. The highest
 * price among the sources that answered wins, and the losers are not left ready. A late answer
 * after the auction has settled does not change the result.
 */
package com.elrinor.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elrinor.core.banner.MgBannerBidSource;
import com.elrinor.core.natives.MgNativeBidSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AdInventory;

@RunWith(RobolectricTestRunner.class)
public class AdBidManagerTest {
    private Activity activity;
    private final List<AllBidSource> winners = new ArrayList<>();
    /**
     * onFail fails the test, so each auction here must end in a win.
     */
    private final AdBidManager.BidListener listener = new AdBidManager.BidListener() {
        @Override public void onWin(AllBidSource winner) { winners.add(winner); }
        @Override public void onFail(Exception e) { fail(e.getMessage()); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void highestReadyBidWinsAndTheTimeoutSettlesTheSilent() {
        ShadowLog.clear();
        AdInventory.fill("auction-low", "30");
        AdInventory.fill("auction-high", "50.9");
        AdInventory.noFill("auction-empty", "no ad");
        AdInventory.fill("auction-native", "20");
        MgBannerBidSource low = new MgBannerBidSource("mg-app", "auction-low");
        MgBannerBidSource high = new MgBannerBidSource("mg-app", "auction-high");
        MgBannerBidSource empty = new MgBannerBidSource("mg-app", "auction-empty");
        MgNativeBidSource nativeLoser = new MgNativeBidSource("mg-app", "auction-native");
        // A source that never answers.
        AllBidSource silent = (AllBidSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AllBidSource.class}, (proxy, method, args) -> null);

        // Five sources bid at once: 30, 50.9, no fill, a native ad at 20, and one that never
        // answers.
        new AdBidManager(List.of(low, high, empty, nativeLoser, silent)).start(activity, listener);
        // One millisecond short of the timeout nothing is settled, because the silent source is
        // still awaited.
        idleFor(BidAdapterHelper.TIMEOUT - 1);
        assertTrue(winners.isEmpty());
        idleFor(1);

        // The 50.9 bid wins, and its price reads back as 50.0, a whole number.
        assertEquals(List.of(high), winners);
        assertEquals(50.0, high.getPrice(), 0);
        assertTrue(high.isReady());
        assertFalse(low.isReady() || empty.isReady() || nativeLoser.isReady());
        // The losing native source gets a loss notice logged under MobiSDK that names the winning
        // price as 50.
        assertTrue(ShadowLog.getLogsForTag("MobiSDK").stream()
                .anyMatch(item -> item.msg.equals("loss notice auction-native winPrice=50")));
    }

    @Test
    public void answersAfterSettlingAreIgnored() {
        AdInventory.fill("auction-prompt", "30");
        MgBannerBidSource prompt = new MgBannerBidSource("mg-app", "auction-prompt");
        // One-element array so the proxy's lambda can hand out the callback passed as loadADFun's
        // second argument.
        AdBidManager.AdBidCallback[] lateCallback = new AdBidManager.AdBidCallback[1];
        AllBidSource late = (AllBidSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AllBidSource.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "loadADFun": lateCallback[0] = (AdBidManager.AdBidCallback) args[1]; return null;
                        case "isReady": return true;
                        case "getPrice": return 99.0;
                        case "getAdName": return "late";
                        default: return null;
                    }
                });

        new AdBidManager(List.of(prompt, late)).start(activity, listener);
        // The late source has not answered, so at the timeout the auction settles on the prompt
        // source alone.
        idleFor(BidAdapterHelper.TIMEOUT);
        // The late answer bids 99 and its proxy claims to be ready at 99, yet the winner stays the
        // same.
        lateCallback[0].onSuccess(99);
        idleFor(BidAdapterHelper.TIMEOUT);

        assertEquals(List.of(prompt), winners);
    }
}
