/*
 * Stand-in (not the real SDK): what MobiSDK tells of a loaded ad.
 */
package org.rawdogging.ad.sdk.vo;

public class AdInfo {
    private final Double price;

    public AdInfo(Double price) {
        this.price = price;
    }

    public Double getPrice() {
        return price;
    }
}
