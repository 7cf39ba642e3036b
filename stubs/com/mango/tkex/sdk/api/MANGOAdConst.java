/*
 * Stand-in (not the real SDK): the MANGO SDK's constants.
 */
package com.mango.tkex.sdk.api;

public final class MANGOAdConst {
    private MANGOAdConst() {
    }

    public enum CURRENCY {
        RMB_CENT
    }
}
