/*
 * Error codes the SDK hands to the app's listeners.
 */
package com.bririvan.sdk.common.code;

public final class ErrorResult {
    private static final int FAILED = -1;

    private ErrorResult() {
    }

    /** The code of a load or render that failed inside the SDK. */
    public static int failed() {
        return FAILED;
    }
}
