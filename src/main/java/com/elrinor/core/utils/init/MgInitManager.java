/*
 * Initialises MobiSDK once for the Mg bid sources; called statically.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import org.rawdogging.ad.sdk.MobiSDK;

/**
 * BaseInitManager for MobiSDK, used through static methods over a hidden single instance. initSDK
 * passes a null key, which startInit ignores. The first load while the SDK is idle starts init.
 * Success runs every queued callback on the main thread. Failure logs the message and clears the
 * queue, so the next load retries.
 */
public final class MgInitManager extends BaseInitManager {
    private static final MgInitManager INSTANCE = new MgInitManager();

    private MgInitManager() {
    }

    public static void initSDK(Context context, String appId, InitCallback callback) {
        INSTANCE.runWhenReady(context, appId, null, callback);
    }

    public static String getNetworkSDKVersion() {
        // Reads MobiSDK's version directly, so it does not depend on this manager's init state.
        return MobiSDK.getVersion();
    }

    @Override
    protected void startInit(Context context, String appId, String key) {
        // Uses MobiSDK's own singleton, so init state is kept both there and in this manager.
        MobiSDK.getInstance().init(context, appId, new MobiSDK.InitListener() {
            @Override
            public void onSuccess() {
                initFinished();
            }

            @Override
            public void onFail(String message) {
                initFailed(message);
            }
        });
    }
}
