/*
 * Stand-in (not the real SDK): an AdvistaSdk reward video's events, with its reward.
 */
package com.mgmobijt.mob.ad.listener;

public interface RewardAdListener extends AdListener {
    void onRewardVerify(RewardInfo rewardInfo);
}
