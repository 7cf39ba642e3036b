/*
 * Stand-in (not the real SDK) for the MGWW network's WMAdSdk: init and version. Init keeps the
 * application context, which the SDK's native ads build their views with.
 */
package com.mgmobimw.appsdkdex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                listener.onFail("appId and appKey are required");
                return;
            }
            WMAdSdk.context = context.getApplicationContext();
            listener.onSuccess();
        });
    }

    public static Context getContext() {
        return context;
    }
}
