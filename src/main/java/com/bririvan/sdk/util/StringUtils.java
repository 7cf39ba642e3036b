/*
 * String checks the SDK's config parsing needs.
 */
package com.bririvan.sdk.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for a non-empty string of decimal digits only, such as "50". */
    public static boolean isNumeric(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
