/*
 * Stand-in (not the real SDK): one GDT ad of any format, by position id. A fill loads and renders
 * at once; showAD puts it into a container (splash, feed, banner) or over an Activity
 * (interstitial).
 */
package com.qq.e.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdInventory;
import standin.FormatAd;

public class GdtAd extends FormatAd {
    protected final ADListener listener;

    public GdtAd(String posId, ADListener listener) {
        super(posId, "GDT ad");
        this.listener = listener;
    }

    public void loadAD() {
        startLoad();
    }

    public void showAD(ViewGroup container) {
        showIn(container);
    }

    public void showAD(Activity activity) {
        showOver(activity);
    }

    @Override
    protected void onFilled() {
        listener.onADLoad();
        listener.onRenderSuccess();
    }

    @Override
    protected void onNoFill(String message) {
        listener.onNoAD(new AdError(AdInventory.NO_FILL_CODE, message));
    }

    @Override
    protected void onShown() {
        listener.onADExposure();
    }

    @Override
    protected void onClicked() {
        listener.onADClicked();
    }

    @Override
    protected void onClosed() {
        listener.onADClosed();
    }
}
