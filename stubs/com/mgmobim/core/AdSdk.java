/*
 * Stand-in (not the real SDK) for the MGMM network's AdSdk: init and version. Init keeps the
 * application context in com.mgmobim.base.a.
 */
package com.mgmobim.core;

import android.content.Context;

import com.mgmobim.base.a;
import com.mgmobim.core.utils.AdError;

import standin.AdInventory;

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
        AdInventory.answerInit(() -> {
            a.context = context.getApplicationContext();
            listener.onSuccess();
        }, () -> listener.onFail(new AdError(4001, "appId is empty")), appId);
    }
}
