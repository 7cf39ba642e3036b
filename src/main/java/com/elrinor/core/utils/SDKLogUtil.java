/*
 * The SDK's log lines, over android.util.Log.
 */
package com.elrinor.core.utils;

import android.util.Log;

/**
 * Static wrappers that route the SDK's debug and error lines through one place. Each caller passes
 * its own tag.
 */
public final class SDKLogUtil {
    private SDKLogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
