/*
 * Stand-in (not the real SDK): a WMAdSdk splash; show puts the plain ad view of standin.AdViews
 * into the container.
 */
package com.mgmobimw.appsdkdex.ads;

import android.view.ViewGroup;

import com.mgmobimw.common.Ilistener.XAdSplashListener;
import com.mgmobimw.common.bean.WMAdSlot;

import standin.AdViews;

public class WMAdSplashad {
    private WMAdSlot slot;
    private XAdSplashListener listener;
    private double ecpm;
    private boolean ready;

    public void load(WMAdSlot slot, XAdSplashListener listener) {
        this.slot = slot;
        this.listener = listener;
        slot.load(price -> {
            ecpm = price;
            ready = true;
            listener.onAdRequest();
        }, listener::onNoAd);
    }

    public double getECPM() {
        return ecpm;
    }

    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        AdViews.present(null, container, "MGWW splash " + slot.getSlotId(), listener::onClick, listener::onAdDismissed);
        listener.onExposure();
    }
}
