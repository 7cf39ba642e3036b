/*
 * Initialises WMAdSdk once for the MGWW bid sources.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobimw.appsdkdex.WMAdSdk;

/**
 * Singleton over BaseInitManager for WMAdSdk. initSDK passes appId and key, and the first load
 * while the SDK is idle starts WMAdSdk.init. Success runs every queued callback on the main
 * thread. Failure logs the SDK's message and drops the queue, so the next load retries.
 */
public final class MGWWInitManager extends BaseInitManager {
    private static final MGWWInitManager INSTANCE = new MGWWInitManager();

    private MGWWInitManager() {
    }

    public static MGWWInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String key, InitCallback callback) {
        runWhenReady(context, appId, key, callback);
    }

    @Override
    protected void startInit(Context context, String appId, String key) {
        WMAdSdk.init(context, appId, key, new WMAdSdk.InitListener() {
            @Override
            public void onSuccess() {
                initFinished();
            }

            @Override
            public void onFail(String message) {
                // This SDK's failure gives only a message, with no code, and it is logged as-is.
                initFailed(message);
            }
        });
    }
}
