/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk express feed ad. render() builds the plain ad
 * view (standin.AdViews) later on the main looper; the view reports show when attached, click
 * when tapped, close from its close control.
 */
package com.mgmobiyt.api.expressfeed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import standin.AdViews;

public class SAExpressFeedAd {
    private final Context context;
    private final String posId;
    private final String ecpm;
    private SAExpressFeedAdInteractionListener listener;
    private View view;

    public SAExpressFeedAd(Context context, String posId, String ecpm) {
        this.context = context;
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            view = AdViews.build(context, "MGHX express feed " + posId, listener::onAdClick, listener::onAdClose);
            AdViews.onShown(view, listener::onAdShow);
            listener.onRenderSuccess(view);
        });
    }

    public void sendWinNotice(int secondPrice) {
        Log.d("SAAllianceAdSdk", "win notice " + posId + " secondPrice=" + secondPrice);
    }

    public void sendLossNotice(int winPrice) {
        Log.d("SAAllianceAdSdk", "loss notice " + posId + " winPrice=" + winPrice);
    }
}
