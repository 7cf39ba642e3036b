/*
 * The app's listener for a banner or feed load: the winning ad, or why none came.
 */
package com.bririvan.sdk.platform.interfaces.ad;

public interface DMLoadTemplateAdListener {
    void onSuccess(DMTemplateAd ad);

    void onFailed(int errorCode, String msg);
}
