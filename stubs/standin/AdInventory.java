/*
 * Stand-in (not a real SDK): the one shared inventory that every ad network stand-in in stubs/,
 * and the Domob ad server stand-in, answer from. Per slot (or code) id it holds the eCPM the
 * network fills at, or a no-fill message; a slot that was never set does not fill. A test or the
 * example sets it. It also answers the stand-in SDKs' inits.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdInventory {
    /** The error code the stand-ins report with a no-fill message. */
    public static final int NO_FILL_CODE = 20001;

    public interface Answer {
        void onFill(String ecpm);

        void onNoFill(String message);
    }

    private static final Map<String, String> ECPM = new ConcurrentHashMap<>();
    private static final Map<String, String> NO_FILL = new ConcurrentHashMap<>();

    private AdInventory() {
    }

    /** The slot fills at this eCPM, as text so that a network may answer one that is not a number. */
    public static void fill(String slotId, String ecpm) {
        NO_FILL.remove(slotId);
        ECPM.put(slotId, ecpm);
    }

    public static void noFill(String slotId, String message) {
        ECPM.remove(slotId);
        NO_FILL.put(slotId, message);
    }

    /** The eCPM the slot fills at, or null where it does not fill. */
    public static String ecpm(String slotId) {
        return slotId == null ? null : ECPM.get(slotId);
    }

    public static String noFillMessage(String slotId) {
        String message = slotId == null ? null : NO_FILL.get(slotId);
        return message != null ? message : "no ad for slot " + slotId;
    }

    /** Answers an SDK's init later on the main looper: success where every required id is set. */
    public static void answerInit(Runnable onSuccess, Runnable onFail, String... requiredIds) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String id : requiredIds) {
                if (id == null || id.isEmpty()) {
                    onFail.run();
                    return;
                }
            }
            onSuccess.run();
        });
    }

    /** Answers a load later, posted to the main looper, as a network's SDK does. */
    public static void load(String slotId, Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String ecpm = ecpm(slotId);
            if (ecpm != null) {
                answer.onFill(ecpm);
            } else {
                answer.onNoFill(noFillMessage(slotId));
            }
        });
    }
}
