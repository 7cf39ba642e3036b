/*
 * Stand-in (not the real SDK): what the MANGO SDK tells of a loaded ad, and its price.
 */
package com.mango.tkex.sdk.api;

public class MANGOAd {
    private final double ecpmCent;

    public MANGOAd(double ecpmCent) {
        this.ecpmCent = ecpmCent;
    }

    public EcpmInfo getEcpmInfo() {
        return new EcpmInfo();
    }

    public class EcpmInfo {
        /** The eCPM in the currency asked for; the inventory's eCPM is in RMB cents. */
        public double getEcpm(MANGOAdConst.CURRENCY currency) {
            return ecpmCent;
        }
    }
}
