/*
 * Stand-in (not the real SDK) for the MGHX network's SAAllianceAdSdk: init, version and the
 * factory of SAAllianceAd loaders.
 */
package com.mgmobiyt.api;

import android.app.Activity;
import android.content.Context;

import standin.AdInventory;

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
        AdInventory.answerInit(listener::onSuccess, () -> listener.onFail(4001, "appId is empty"), appId);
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
