/*
 * Stand-in (not the real SDK): a PtgAdSdk load or render error.
 */
package com.mgmobi.adsdk.lib.model;

public class AdError {
    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", message=" + message + "}";
    }
}
