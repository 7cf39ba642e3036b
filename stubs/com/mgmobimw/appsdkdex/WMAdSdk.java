/*
 * Stand-in (not the real SDK) for the MGWW network's WMAdSdk: init and version. Init keeps the
 * application context, which the SDK's native ads build their views with.
 */
package com.mgmobimw.appsdkdex;

import android.content.Context;

import standin.AdInventory;

public final class WMAdSdk {
    private static Context context;

    public interface InitListener {
        void onSuccess();

        void onFail(String message);
    }

    private WMAdSdk() {
    }

    public static String getSdkVersion() {
        return "standin-1.0";
    }

    /** Answers later on the main looper; an app id and an app key are required. */
    public static void init(Context context, String appId, String appKey, InitListener listener) {
        AdInventory.answerInit(() -> {
            WMAdSdk.context = context.getApplicationContext();
            listener.onSuccess();
        }, () -> listener.onFail("appId and appKey are required"), appId, appKey);
    }

    public static Context getContext() {
        return context;
    }
}
