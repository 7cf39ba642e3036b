/*
 * Stand-in (not the real SDK): an AdGainSdk error.
 */
package com.mgmobisdk.api;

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
