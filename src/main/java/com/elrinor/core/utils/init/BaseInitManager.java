/*
 * The init logic every network's init manager shares: the network's SDK is initialised once; a
 * callback runs at once when it is ready, waits in a queue while init is pending, and always runs
 * on the main thread. A subclass starts its SDK's init in startInit and reports the outcome
 * through initFinished or initFailed.
 */
package com.elrinor.core.utils.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrinor.core.utils.SDKLogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInitManager {
    private final String TAG = "MGSDK " + getClass().getSimpleName();

    public interface InitCallback {
        void onInitFinish();
    }

    private final List<InitCallback> pending = new ArrayList<>();
    private boolean initialized;
    private boolean initializing;

    /**
     * Starts the network SDK's init; key is null for networks that take none.
     */
    protected abstract void startInit(Context context, String appId, String key);

    protected synchronized void runWhenReady(Context context, String appId, String key, InitCallback callback) {
        if (initialized) {
            runOnMain(callback);
            return;
        }
        pending.add(callback);
        if (!initializing) {
            initializing = true;
            startInit(context, appId, key);
        }
    }

    protected synchronized void initFinished() {
        SDKLogUtil.d(TAG, "init success");
        initialized = true;
        initializing = false;
        for (InitCallback callback : pending) {
            runOnMain(callback);
        }
        pending.clear();
    }

    /**
     * The waiting loads are dropped; the next load starts init again.
     */
    protected synchronized void initFailed(String message) {
        SDKLogUtil.e(TAG, "init failed: " + message);
        initializing = false;
        pending.clear();
    }

    private static void runOnMain(InitCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onInitFinish();
        } else {
            new Handler(Looper.getMainLooper()).post(callback::onInitFinish);
        }
    }
}
