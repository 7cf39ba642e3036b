/*
 * Stand-in (not the real SDK) for the MGFF network's PtgAdSdk: init, version and the ad loader
 * the MGFF bid sources call. Loads answer from standin.AdInventory.
 */
package com.mgmobi.adsdk.lib;

import android.content.Context;

import com.mgmobi.adsdk.lib.provider.PtgAdNative;

import standin.AdInventory;

public final class PtgAdSdk {
    private static final PtgAdConfig CONFIG = new PtgAdConfig();
    private static final PtgAdNative AD_NATIVE = new PtgAdNative();

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private PtgAdSdk() {
    }

    /** Answers later on the main looper; an app id and an app key are required. */
    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        AdInventory.answerInit(callback::success, () -> callback.fail(4001, "appId and appKey are required"), appId, appKey);
    }

    public static PtgAdConfig getConfig() {
        return CONFIG;
    }

    public static PtgAdNative get() {
        return AD_NATIVE;
    }
}
