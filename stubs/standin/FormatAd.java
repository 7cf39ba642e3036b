/*
 * Stand-in (not a real SDK): what the Baidu and GDT stand-ins' ads share. A load answers from
 * standin.AdInventory by the slot id, later on the main looper. Showing puts the plain ad view of
 * standin.AdViews into a container or over an Activity and reports the show; a reward video's
 * playback ends when the main looper runs next.
 */
package standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public abstract class FormatAd {
    protected final String slotId;
    private final String label;

    protected FormatAd(String slotId, String label) {
        this.slotId = slotId;
        this.label = label;
    }

    protected abstract void onFilled();

    protected abstract void onNoFill(String message);

    protected abstract void onShown();

    protected abstract void onClicked();

    protected abstract void onClosed();

    /** A reward video's playback ended. */
    protected void onPlayEnd() {
    }

    protected final void startLoad() {
        AdInventory.load(slotId, new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                onFilled();
            }

            @Override
            public void onNoFill(String message) {
                FormatAd.this.onNoFill(message);
            }
        });
    }

    protected final void showIn(ViewGroup container) {
        show(null, container);
    }

    protected final void showOver(Activity activity) {
        show(activity, null);
    }

    protected final void playOver(Activity activity) {
        show(activity, null);
        new Handler(Looper.getMainLooper()).post(this::onPlayEnd);
    }

    private void show(Activity activity, ViewGroup container) {
        AdViews.present(activity, container, label + " " + slotId, this::onClicked, this::onClosed);
        onShown();
    }
}
