/*
 * Initialises AdvistaSdk once for the MGJJ bid sources.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobijt.sdk.AdvistaSdk;

/**
 * Singleton over BaseInitManager for AdvistaSdk. initSDK passes a null key, which startInit does
 * not use. Only the first load while the SDK is idle calls AdvistaSdk's init. Success runs all
 * waiting callbacks on the main thread. Failure logs the code and message and clears them, so a
 * later load starts init again.
 */
public final class MGJJInitManager extends BaseInitManager {
    private static final MGJJInitManager INSTANCE = new MGJJInitManager();

    private MGJJInitManager() {
    }

    public static MGJJInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, InitCallback callback) {
        runWhenReady(context, appId, null, callback);
    }

    @Override
    protected void startInit(Context context, String appId, String key) {
        // Uses AdvistaSdk's own singleton, so init state is kept both there and in this manager.
        AdvistaSdk.getInstance().init(context, appId, new AdvistaSdk.InitListener() {
            @Override
            public void onSuccess() {
                initFinished();
            }

            @Override
            public void onFail(int code, String message) {
                // The failure text is the code, a space, then the message.
                initFailed(code + " " + message);
            }
        });
    }
}
