/*
 * Initialises AdGainSdk once for the MGSZ bid sources.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobisdk.AdGainSdk;
import com.mgmobisdk.api.AdError;

/**
 * Singleton over BaseInitManager for AdGainSdk. initSDK passes a null key, which startInit does
 * not read. The first load while the SDK is idle starts AdGainSdk.init. Success runs every queued
 * callback on the main thread. A failure logs the AdError's code and message and empties the
 * queue, so the next load starts over.
 */
public final class MGSZInitManager extends BaseInitManager {
    private static final MGSZInitManager INSTANCE = new MGSZInitManager();

    private MGSZInitManager() {
    }

    public static MGSZInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, InitCallback callback) {
        runWhenReady(context, appId, null, callback);
    }

    @Override
    protected void startInit(Context context, String appId, String key) {
        AdGainSdk.init(context, appId, new AdGainSdk.InitListener() {
            @Override
            public void onSuccess() {
                initFinished();
            }

            @Override
            public void onFail(AdError error) {
                // This AdError exposes its code through getErrorCode, not getCode.
                initFailed(error.getErrorCode() + " " + error.getMessage());
            }
        });
    }
}
