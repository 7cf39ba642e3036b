/*
 * Stand-in (not the real SDK): a WMAdSdk native express ad. It starts loading when it is made;
 * a fill comes rendered, as the plain ad view of standin.AdViews built with the SDK's context,
 * which reports exposure when attached, click when tapped and close from its close control.
 */
package com.mgmobimw.appsdkdex.ads;

import android.util.Log;
import android.view.View;

import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.common.Ilistener.XAdNativeExpressListener;
import com.mgmobimw.common.bean.WMAdSlot;

import standin.AdViews;

public class WMAdNativeExpress {
    private final String slotId;
    private double ecpm;
    private View view;

    public WMAdNativeExpress(WMAdSlot slot, XAdNativeExpressListener listener) {
        slotId = slot.getSlotId();
        slot.load(price -> {
            ecpm = price;
            listener.onAdRequest();
            listener.onADIsVideo(false);
            view = AdViews.build(WMAdSdk.getContext(), "MGWW native " + slotId, listener::onClick, listener::onAdClose);
            AdViews.onShown(view, listener::onExposure);
            listener.onRenderSuccess(view, -1, -2);
        }, listener::onNoAd);
    }

    public double getECPM() {
        return ecpm;
    }

    public void sendWinNotice(int secondPrice) {
        Log.d("WMAdSdk", "win notice " + slotId + " secondPrice=" + secondPrice);
    }

    public void sendLossNotice(int winPrice) {
        Log.d("WMAdSdk", "loss notice " + slotId + " winPrice=" + winPrice);
    }
}
