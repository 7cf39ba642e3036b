/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk reward video's events.
 */
package com.mgmobiyt.api.reward;

import com.mgmobiyt.bean.RewardInfo;

public interface SARewardVideoAdInteractionListener {
    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardInfo rewardInfo);
}
