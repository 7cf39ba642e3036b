/*
 * Initialises PtgAdSdk once for the MGFF bid sources.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobi.adsdk.lib.PtgAdSdk;

/**
 * Singleton over BaseInitManager for PtgAdSdk. initSDK hands appId, key and the callback to
 * runWhenReady, which starts PtgAdSdk.init only when the SDK is neither initialised nor already
 * initialising. success marks the manager ready and runs the queued callbacks on the main thread.
 * fail logs the code and message and drops those callbacks.
 */
public final class MGFFInitManager extends BaseInitManager {
    /**
     * Created eagerly, so the process holds one init state for this network.
     */
    private static final MGFFInitManager INSTANCE = new MGFFInitManager();

    private MGFFInitManager() {
    }

    public static MGFFInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String key, InitCallback callback) {
        runWhenReady(context, appId, key, callback);
    }

    @Override
    protected void startInit(Context context, String appId, String key) {
        PtgAdSdk.init(context, appId, key, new PtgAdSdk.InitCallback() {
            @Override
            public void success() {
                initFinished();
            }

            @Override
            public void fail(int code, String message) {
                // The failure text is the code, a space, then the message.
                initFailed(code + " " + message);
            }
        });
    }
}
