/*
 * Stand-in (not the real SDK): a Baidu reward video's events, with its playback end and reward.
 */
package com.baidu.mobads.sdk.api;

public interface RewardVideoAdListener extends BaiduAdListener {
    void onPlayCompletion();

    void onRewardVerify(boolean verified);
}
