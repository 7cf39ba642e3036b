/*
 * Stand-in (not the real SDK) for the MGHX network's SAAllianceAdSdk: init, version and the
 * factory of SAAllianceAd loaders.
 */
package com.mgmobiyt.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class SAAllianceAdSdk {
    private static final SAAllianceAdSdk MANAGER = new SAAllianceAdSdk();

    public interface InitListener {
        void onSuccess();

        void onFail(int code, String message);
    }

    private SAAllianceAdSdk() {
    }

    /** Answers later on the main looper; an app id is required. */
    public static void init(Context context, String appId, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFail(4001, "appId is empty");
            } else {
                listener.onSuccess();
            }
        });
    }

    public static String getYouTuiADNSDKVersion() {
        return "standin-1.0";
    }

    public static SAAllianceAdSdk getSAAllianceAdManager() {
        return MANAGER;
    }

    public SAAllianceAd createSAAllianceAd(Activity activity) {
        return new SAAllianceAd(activity);
    }
}
