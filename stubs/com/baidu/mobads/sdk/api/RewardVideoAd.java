/*
 * Stand-in (not the real SDK): a Baidu reward video; shown over an Activity, it plays until the
 * main looper runs next, then completes and grants its reward.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class RewardVideoAd extends BaiduAd {
    public RewardVideoAd(String adPlaceId, RewardVideoAdListener listener) {
        super(adPlaceId, listener);
    }

    @Override
    public void show(Activity activity) {
        playOver(activity);
    }

    @Override
    protected void onPlayEnd() {
        ((RewardVideoAdListener) listener).onPlayCompletion();
        ((RewardVideoAdListener) listener).onRewardVerify(true);
    }
}
