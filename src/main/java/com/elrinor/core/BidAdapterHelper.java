/*
 * Values shared by the bid sources and the auction.
 */
package com.elrinor.core;

public final class BidAdapterHelper {
    /**
     * How long, in milliseconds, a load may take before the auction settles without it.
     */
    public static final int TIMEOUT = 3000;

    private BidAdapterHelper() {
    }
}
