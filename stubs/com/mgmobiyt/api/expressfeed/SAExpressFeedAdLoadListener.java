/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk express feed load result.
 */
package com.mgmobiyt.api.expressfeed;

import java.util.List;

public interface SAExpressFeedAdLoadListener {
    void onExpressFeedAdLoad(List<SAExpressFeedAd> ads);

    void onResourceLoad();

    void onError(int code, String message);
}
