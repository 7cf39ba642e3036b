/*
 * Stand-in (not the real SDK): an MGMM splash's load and render results.
 */
package com.mgmobim.core.ad.splash;

import com.mgmobim.core.utils.AdError;

public interface SplashAdLoadListener {
    void onLoadSuccess(ISplashAd ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(ISplashAd ad);

    void onAdFail(ISplashAd ad, AdError error, int code);
}
