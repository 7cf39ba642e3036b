/*
 * Stand-in (not the real SDK): an MGMM banner loader; destroy invalidates the banner it loaded.
 */
package com.mgmobim.core.ad.banner;

public abstract class BannerCommonAdLoader {
    protected IBannerAd ad;

    public abstract void loadAd();

    public void destroy() {
        if (ad != null) {
            ad.invalidate();
            ad = null;
        }
    }
}
