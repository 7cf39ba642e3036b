/*
 * Stand-in (not the real SDK) for the MGSZ network's AdGainSdk.
 */
package com.mgmobisdk;

public final class AdGainSdk {
    private AdGainSdk() {
    }

    public static String getVersionName() {
        return "standin-1.0";
    }
}
