/*
 * The baidu channel's log lines, tagged with the channel, over the SDK's one Logger.
 */
package com.bririvan.sdk.baidulog;

import com.bririvan.sdk.log.Logger;

public final class AdLogger {
    private static final String CHANNEL = "百度渠道->";

    private AdLogger() {
    }

    public static void info(String msg) {
        Logger.info(CHANNEL + msg);
    }

    public static void error(String msg) {
        Logger.error(CHANNEL + msg);
    }
}
