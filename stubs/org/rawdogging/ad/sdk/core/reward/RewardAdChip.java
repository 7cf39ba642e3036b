/*
 * Stand-in (not the real SDK): MobiSDK's reward video. show puts a plain ad view
 * (standin.AdViews) over the content of the Activity given to initAd and starts playing; the
 * playback ends, with its reward, when the main looper runs next.
 */
package org.rawdogging.ad.sdk.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.rawdogging.ad.sdk.listener.AdListener;
import org.rawdogging.ad.sdk.listener.RewardAdListener;
import org.rawdogging.ad.sdk.vo.AdInfo;

import standin.AdInventory;
import standin.AdViews;

public class RewardAdChip {
    private final String slotId;
    private Context context;
    private AdListener adListener;
    private RewardAdListener rewardAdListener;
    private boolean loaded;

    public RewardAdChip(String slotId) {
        this.slotId = slotId;
    }

    public void initAd(Context context, AdListener adListener, RewardAdListener rewardAdListener) {
        this.context = context;
        this.adListener = adListener;
        this.rewardAdListener = rewardAdListener;
    }

    public void load() {
        AdInventory.load(slotId, new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                loaded = true;
                adListener.onSuccess(new AdInfo(Double.valueOf(ecpm)));
            }

            @Override
            public void onNoFill(String message) {
                adListener.onError(AdInventory.NO_FILL_CODE, message);
            }
        });
    }

    /** Whether a loaded video is ready to show. */
    public boolean read() {
        return loaded;
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            return;
        }
        loaded = false;
        View[] view = new View[1];
        view[0] = AdViews.build(context, "Mg reward video " + slotId, rewardAdListener::onAdClick, () -> {
            AdViews.remove(view[0]);
            rewardAdListener.onAdClose();
        });
        AdViews.show((Activity) context, null, view[0]);
        rewardAdListener.onAdShow();
        rewardAdListener.onStartPlay();
        new Handler(Looper.getMainLooper()).post(() -> {
            rewardAdListener.onEndPlay();
            rewardAdListener.onRewardArrived(1);
        });
    }
}
