/*
 * Stand-in (not the real SDK): a GDT reward video; shown over an Activity, it plays until the main
 * looper runs next, then completes and grants its reward.
 */
package com.qq.e.ads;

import android.app.Activity;

public class RewardVideoAD extends GdtAd {
    public RewardVideoAD(String posId, RewardVideoADListener listener) {
        super(posId, listener);
    }

    @Override
    public void showAD(Activity activity) {
        playOver(activity);
    }

    @Override
    protected void onPlayEnd() {
        ((RewardVideoADListener) listener).onVideoComplete();
        ((RewardVideoADListener) listener).onReward();
    }
}
