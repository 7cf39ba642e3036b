/*
 * Stand-in (not the real SDK) for the MGKK network's MANGO SDK: init and version.
 */
package com.mango.tkex.sdk.api;

import android.content.Context;

import standin.AdInventory;

public final class MANGOSDKAdtpInit {
    private static final MANGOSDKAdtpInit INSTANCE = new MANGOSDKAdtpInit();

    public interface InitListener {
        void onSuccess();

        void onFail(AdError error);
    }

    private MANGOSDKAdtpInit() {
    }

    public static MANGOSDKAdtpInit getInstance() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return "standin-1.0";
    }

    /** Answers later on the main looper; an app id and an app key are required. */
    public void init(Context context, String appId, String appKey, InitListener listener) {
        AdInventory.answerInit(listener::onSuccess, () -> listener.onFail(new AdError(4001, "appId and appKey are required")), appId, appKey);
    }
}
