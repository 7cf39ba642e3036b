/*
 * Stand-in (not the real SDK) for the MGMM network's AdSdk: init and version. Init keeps the
 * application context in com.mgmobim.base.a.
 */
package com.mgmobim.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mgmobim.base.a;
import com.mgmobim.core.utils.AdError;

public final class AdSdk {
    public interface InitListener {
        void onSuccess();

        void onFail(AdError error);
    }

    private AdSdk() {
    }

    public static String getVersionName() {
        return "standin-1.0";
    }

    /** Answers later on the main looper; an app id is required. */
    public static void init(Context context, String appId, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFail(new AdError(4001, "appId is empty"));
                return;
            }
            a.context = context.getApplicationContext();
            listener.onSuccess();
        });
    }
}
