/*
 * Stand-in (not the real SDK): MobiSDK's reward video events.
 */
package org.rawdogging.ad.sdk.listener;

public interface RewardAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdSkipped();

    void onRewardArrived(int data);

    void onStartPlay();

    void onEndPlay();
}
