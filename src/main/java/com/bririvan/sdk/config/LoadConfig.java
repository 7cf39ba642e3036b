/*
 * The SDK's load settings: the bidding round's timeout (one value under REQUEST_TIMEOUT,
 * TOTAL_TIMEOUT and requestTimeout), the delay before a cache round, how long a cached ad stays
 * valid, the channels held to the 2-fen floor, and where tracking reports go.
 */
package com.bririvan.sdk.config;

import java.util.Arrays;
import java.util.List;

public final class LoadConfig {
    /** How long a bidding round waits for its channels, in milliseconds. */
    public static final long REQUEST_TIMEOUT = 3000;
    public static final long TOTAL_TIMEOUT = REQUEST_TIMEOUT;
    public static final long requestTimeout = REQUEST_TIMEOUT;
    /** Delay before a reward video cache round starts, in seconds. */
    public static final long cacheRequestDelay = 1;
    /** How long a cached ad may be served, in milliseconds. */
    public static final long CACHE_LIFETIME = 30 * 60 * 1000;
    /** Channels (AbstractChannel.name()) whose ads below 2 fen do not bid. */
    public static final List<String> MIN_PRICE_CHANNELS = Arrays.asList("UNION_BAIDU", "UNION_GDT");
    /** Where ad events (show, click, bidding results, channel init) are reported. */
    public static final String EVENT_TRACK_URL = "https://sdk-track.example/union/event";

    private LoadConfig() {
    }
}
