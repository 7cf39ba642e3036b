/*
 * Drives BaseInitManager through a subclass whose startInit only counts calls: a failure drops the
 * request that was waiting, the next request starts init again, a second request queues without a
 * new start, and finishing runs the queue in order, after which requests run at once.
 */
package com.elrinor.core.utils.init;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseInitManagerTest {
    private int starts;
    private final BaseInitManager manager = new BaseInitManager() {
        @Override
        protected void startInit(android.content.Context context, String appId, String key) {
            starts++;
        }
    };

    private void request(List<String> ran, String name) {
        manager.runWhenReady(RuntimeEnvironment.getApplication(), "app", null, () -> ran.add(name));
    }

    @Test
    public void initRunsOnceQueuesUntilReadyAndStartsAgainAfterAFailure() {
        List<String> ran = new ArrayList<>();
        // Starts init, so starts becomes 1, and initFailed below drops this request unrun.
        request(ran, "dropped");
        manager.initFailed("network down");
        request(ran, "first");
        request(ran, "second");
        assertEquals(2, starts);
        assertTrue(ran.isEmpty());

        manager.initFinished();
        assertEquals(List.of("first", "second"), ran);
        request(ran, "third");
        assertEquals(List.of("first", "second", "third"), ran);
        assertEquals(2, starts);
    }
}
