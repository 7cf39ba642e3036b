/*
 * Stand-in (not the real SDK): MobiSDK's reward video. show puts a plain ad view
 * (standin.AdViews) over the content of the Activity given to initAd and starts playing; the
 * playback ends, with its reward, when the main looper runs next.
 */
package org.rawdogging.ad.sdk.core.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.rawdogging.ad.sdk.core.AdChip;
import org.rawdogging.ad.sdk.listener.RewardAdListener;

import standin.AdViews;

public class RewardAdChip extends AdChip<RewardAdListener> {

    public RewardAdChip(String slotId) {
        super(slotId);
    }

    /** Whether a loaded video is ready to show. */
    public boolean read() {
        return isLoaded();
    }

    public void show() {
        if (!takeForShow()) {
            return;
        }
        AdViews.present((Activity) context, null, "Mg reward video " + slotId, listener::onAdClick, listener::onAdClose);
        listener.onAdShow();
        listener.onStartPlay();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onEndPlay();
            listener.onRewardArrived(1);
        });
    }
}
