/*
 * Stand-in (not the real SDK): a WMAdSdk splash; show puts the plain ad view of standin.AdViews
 * into the container.
 */
package com.mgmobimw.appsdkdex.ads;

import android.view.View;
import android.view.ViewGroup;

import com.mgmobimw.common.Ilistener.XAdSplashListener;
import com.mgmobimw.common.bean.WMAdSlot;

import standin.AdViews;

public class WMAdSplashad {
    private WMAdSlot slot;
    private XAdSplashListener listener;
    private double ecpm;
    private boolean ready;
    private View view;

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
        view = AdViews.build(container.getContext(), "MGWW splash " + slot.getSlotId(), listener::onClick, () -> {
            AdViews.remove(view);
            listener.onAdDismissed();
        });
        AdViews.show(null, container, view);
        listener.onExposure();
    }
}
