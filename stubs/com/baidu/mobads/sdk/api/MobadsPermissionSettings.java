/*
 * Stand-in (not the real SDK): what the Baidu SDK may collect, as the app allows it.
 */
package com.baidu.mobads.sdk.api;

/**
 * Only stores these flags; unlike the Baidu SDK, nothing here limits collection by them.
 */
public final class MobadsPermissionSettings {
    private static boolean readDeviceId;
    private static boolean location;
    private static boolean storage;
    private static boolean appList;
    private static boolean limitPersonalAds;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static boolean isPermissionReadDeviceID() {
        return readDeviceId;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

    public static void setLimitPersonalAds(boolean limited) {
        limitPersonalAds = limited;
    }

    public static boolean isLimitPersonalAds() {
        return limitPersonalAds;
    }
}
