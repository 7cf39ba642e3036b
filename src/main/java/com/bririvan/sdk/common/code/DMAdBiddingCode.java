/*
 * Why an ad lost the SDK's bidding.
 */
package com.bririvan.sdk.common.code;

public enum DMAdBiddingCode {
    /** Another ad bid a higher price. */
    LOWER_PRICE
}
