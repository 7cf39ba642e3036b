/*
 * Stand-in (not the real SDK): a Baidu ad's load, cache and display events.
 */
package com.baidu.mobads.sdk.api;

public interface BaiduAdListener {
    void onAdLoaded();

    /** The ad's material is cached: it can show. */
    void onAdCacheSuccess();

    void onAdFailed(String reason);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
