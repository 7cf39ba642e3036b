/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk reward video; SAAllianceAd.showRewardAd puts
 * the plain ad view (standin.AdViews) over the activity's content. Playback completes, with its
 * reward, when the main looper runs next.
 */
package com.mgmobiyt.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mgmobiyt.bean.RewardInfo;

import standin.AdViews;

public class SARewardVideoAd {
    private final String posId;
    private final String ecpm;
    private SARewardVideoAdInteractionListener listener;
    private boolean ready = true;

    public SARewardVideoAd(String posId, String ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ready = false;
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onVideoError();
            return;
        }
        ready = false;
        AdViews.present(activity, null, "MGHX reward video " + posId, listener::onAdClick, listener::onAdClose);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardInfo());
        });
    }
}
