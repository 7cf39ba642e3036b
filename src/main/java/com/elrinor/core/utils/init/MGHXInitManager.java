/*
 * Initialises SAAllianceAdSdk once for the MGHX bid sources.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobiyt.api.SAAllianceAdSdk;

/**
 * Singleton over BaseInitManager for SAAllianceAdSdk. initSDK takes no key and passes null, which
 * startInit never reads. The first load while the SDK is idle starts init. Success runs every
 * queued callback on the main thread. Failure logs the code and message and drops the queue, so
 * the next load tries again.
 */
public final class MGHXInitManager extends BaseInitManager {
    private static final MGHXInitManager INSTANCE = new MGHXInitManager();

    private MGHXInitManager() {
    }

    public static MGHXInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, InitCallback callback) {
        runWhenReady(context, appId, null, callback);
    }

    @Override
    protected void startInit(Context context, String appId, String key) {
        // The key argument is ignored here because this SDK's init takes only appId.
        SAAllianceAdSdk.init(context, appId, new SAAllianceAdSdk.InitListener() {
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
