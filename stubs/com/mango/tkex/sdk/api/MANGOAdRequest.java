/*
 * Stand-in (not the real SDK): a MANGO SDK ad request; the sources send it without options.
 */
package com.mango.tkex.sdk.api;

public class MANGOAdRequest {
    public static class Builder {
        public MANGOAdRequest build() {
            return new MANGOAdRequest();
        }
    }
}
