/*
 * Stand-in (not the real SDK): a WMAdSdk interstitial; show puts the plain ad view of
 * standin.AdViews over the activity's content.
 */
package com.mgmobimw.appsdkdex.ads;

import android.app.Activity;

import com.mgmobimw.common.Ilistener.XAdInterstitialListener;
import com.mgmobimw.common.bean.WMAdSlot;

import standin.AdViews;

public class WMAdInterstitial {
    private final WMAdSlot slot;
    private final XAdInterstitialListener listener;
    private double ecpm;
    private boolean ready;

    public WMAdInterstitial(WMAdSlot slot, XAdInterstitialListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        slot.load(price -> {
            ecpm = price;
            ready = true;
            listener.onAdRequest();
        }, listener::onNoAd);
    }

    public double getECPM() {
        return ecpm;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdViews.present(activity, null, "MGWW interstitial " + slot.getSlotId(), listener::onClick, listener::onAdClose);
        listener.onExposure();
    }
}
