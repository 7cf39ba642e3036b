/*
 * Stand-in (not the real SDK): what the MGMM AdSdk tells of a loaded ad; its eCPM is text.
 */
package com.mgmobim.core.ad;

public class AdData {
    private final String ecpm;

    public AdData(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
