/*
 * Stand-in (not the real SDK): a PtgAdSdk reward video. showRewardVideoAd puts the plain ad view
 * (standin.AdViews) over the activity's content and starts playing; playback completes, with its
 * reward, when the main looper runs next.
 */
package com.mgmobi.adsdk.lib.interf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mgmobi.adsdk.lib.model.AdError;

import standin.AdViews;

public class PtgRewardVideoAd extends PtgAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onRenderError(AdError adError);

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onRewardVerify(boolean rewardVerify, Bundle extraInfo);

        void onSkippedVideo();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoProgressUpdate(long current, long duration);
    }

    private RewardAdInteractionListener listener;

    public PtgRewardVideoAd(Context context, String slotId, int ecpm) {
        super(context, slotId, ecpm);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!takeForShow()) {
            return;
        }
        AdViews.present(activity, null, "MGFF reward video " + slotId, listener::onAdVideoBarClick, listener::onAdClose);
        listener.onAdShow();
        listener.onVideoStart();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, new Bundle());
        });
    }
}
