/*
 * Stand-in (not the real SDK): MobiSDK's display events.
 */
package org.rawdogging.ad.sdk.listener;

public interface NativeAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdComplete();

    void onAdSkipped();
}
