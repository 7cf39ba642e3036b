/*
 * The gdt channel's log lines, tagged with the channel, over the SDK's one Logger.
 */
package com.bririvan.sdk.gdtlog;

import com.bririvan.sdk.log.Logger;

public final class ChannelLogger {
    private static final String CHANNEL = "广点通渠道->";

    private ChannelLogger() {
    }

    public static void debug(String msg) {
        Logger.debug(CHANNEL + msg);
    }

    public static void info(String msg) {
        Logger.info(CHANNEL + msg);
    }

    public static void error(String msg) {
        Logger.error(CHANNEL + msg);
    }
}
