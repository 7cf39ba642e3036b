/*
 * Initialises the MGMM network's AdSdk once for the MGMM bid sources.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobim.core.AdSdk;
import com.mgmobim.core.utils.AdError;

/**
 * Singleton over BaseInitManager for the MGMM network's AdSdk. initSDK passes a null key, which
 * startInit ignores. The first load while the SDK is idle starts AdSdk.init. Success runs every
 * waiting callback on the main thread. A failure logs the AdError's code and message and drops the
 * waiting callbacks, so a later load retries.
 */
public final class MGMMInitManager extends BaseInitManager {
    private static final MGMMInitManager INSTANCE = new MGMMInitManager();

    private MGMMInitManager() {
    }

    public static MGMMInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, InitCallback callback) {
        runWhenReady(context, appId, null, callback);
    }

    @Override
    protected void startInit(Context context, String appId, String key) {
        AdSdk.init(context, appId, new AdSdk.InitListener() {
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
