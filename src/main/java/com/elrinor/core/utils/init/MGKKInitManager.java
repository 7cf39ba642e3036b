/*
 * Initialises the MANGO SDK once for the MGKK bid sources.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;

/**
 * Singleton over BaseInitManager for the MANGO SDK. initSDK passes both appId and key to
 * runWhenReady, and the first load while the SDK is idle starts MANGOSDKAdtpInit's init. Success
 * runs every queued callback on the main thread. An AdError failure is logged as its code and
 * message, and the queue is cleared, so the next load retries.
 */
public final class MGKKInitManager extends BaseInitManager {
    private static final MGKKInitManager INSTANCE = new MGKKInitManager();

    private MGKKInitManager() {
    }

    public static MGKKInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String key, InitCallback callback) {
        runWhenReady(context, appId, key, callback);
    }

    @Override
    protected void startInit(Context context, String appId, String key) {
        MANGOSDKAdtpInit.getInstance().init(context, appId, key, new MANGOSDKAdtpInit.InitListener() {
            @Override
            public void onSuccess() {
                initFinished();
            }

            @Override
            public void onFail(AdError error) {
                // The AdError is flattened to the code, a space, then the message.
                initFailed(error.getCode() + " " + error.getMessage());
            }
        });
    }
}
