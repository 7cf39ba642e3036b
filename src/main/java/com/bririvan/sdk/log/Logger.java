/*
 * The mediation SDK's one logger, over android.util.Log; d and e are the short names of debug and
 * error.
 */
package com.bririvan.sdk.log;

import android.util.Log;

public final class Logger {
    public static final String TAG = "DMSDK";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg) {
        error(msg);
    }
}
