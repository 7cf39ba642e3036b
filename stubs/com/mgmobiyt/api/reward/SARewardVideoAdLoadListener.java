/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk reward video load result.
 */
package com.mgmobiyt.api.reward;

public interface SARewardVideoAdLoadListener {
    void onRewardVideoAdLoad(SARewardVideoAd ad);

    void onError(int code, String message);

    void onResourceLoad();
}
