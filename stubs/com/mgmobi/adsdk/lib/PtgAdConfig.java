/*
 * Stand-in (not the real SDK): PtgAdSdk's configuration as the MGFF bid sources read it.
 */
package com.mgmobi.adsdk.lib;

public class PtgAdConfig {
    public String getSdkVersionName() {
        return "standin-1.0";
    }
}
