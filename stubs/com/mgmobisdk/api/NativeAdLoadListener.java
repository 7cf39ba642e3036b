/*
 * Stand-in (not the real SDK): an AdGainSdk native load result.
 */
package com.mgmobisdk.api;

import java.util.List;

public interface NativeAdLoadListener {
    void onAdError(AdError adError);

    void onAdLoad(List<NativeAdData> ads);
}
