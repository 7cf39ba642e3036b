/*
 * Stand-in (not the real SDK) for the MGSZ network's AdGainSdk: init and version. Init keeps the
 * application context, which the SDK's ads build their views with.
 */
package com.mgmobisdk;

import android.content.Context;

import com.mgmobisdk.api.AdError;

import standin.AdInventory;

public final class AdGainSdk {
    private static Context context;

    public interface InitListener {
        void onSuccess();

        void onFail(AdError error);
    }

    private AdGainSdk() {
    }

    public static String getVersionName() {
        return "standin-1.0";
    }

    /** Answers later on the main looper; an app id is required. */
    public static void init(Context context, String appId, InitListener listener) {
        AdInventory.answerInit(() -> {
            AdGainSdk.context = context.getApplicationContext();
            listener.onSuccess();
        }, () -> listener.onFail(new AdError(4001, "appId is empty")), appId);
    }

    public static Context getContext() {
        return context;
    }
}
