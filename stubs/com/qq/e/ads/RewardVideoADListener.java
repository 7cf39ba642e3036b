/*
 * Stand-in (not the real SDK): a GDT reward video's events, with its playback end and reward.
 */
package com.qq.e.ads;

public interface RewardVideoADListener extends ADListener {
    void onVideoComplete();

    void onReward();
}
