/*
 * Device identifiers sent with each ad request.
 */
package com.elrinor.core.utils;

import android.content.Context;
import android.provider.Settings;

public final class ConfigUtils {
    /**
     * The SDK's SharedPreferences, where the app keeps the device's OAID under KEY_OAID.
     */
    public static final String PREFS_NAME = "mgsdk_config";
    public static final String KEY_OAID = "oaid";

    private ConfigUtils() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOAID(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_OAID, "");
    }
}
