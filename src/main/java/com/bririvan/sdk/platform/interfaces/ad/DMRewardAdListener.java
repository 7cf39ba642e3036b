/*
 * The app's listener for a reward video load: the winning ad, then its render result.
 */
package com.bririvan.sdk.platform.interfaces.ad;

public interface DMRewardAdListener {
    void onLoadSuccess(DMTemplateAd ad);

    void onLoadFail(int errorCode, String msg);

    void onRenderSuccess(DMTemplateAd ad);

    void onRenderFail(int errorCode, String msg);
}
