/*
 * Stand-in (not the real SDK) for the GDT SDK's init: initWithoutStart keeps the app id; start
 * answers later on the main looper, and fails without an app id.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import standin.AdInventory;

public final class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        AdInventory.answerInit(listener::onStartSuccess,
                () -> listener.onStartFailed(new IllegalStateException("initWithoutStart was not given an app id")), appId);
    }
}
