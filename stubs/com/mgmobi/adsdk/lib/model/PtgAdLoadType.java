/*
 * Stand-in (not the real SDK): how PtgAdSdk is asked to load an ad.
 */
package com.mgmobi.adsdk.lib.model;

public enum PtgAdLoadType {
    UNKNOWN
}
