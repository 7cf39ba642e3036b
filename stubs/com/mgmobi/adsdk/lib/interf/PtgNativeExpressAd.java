/*
 * Stand-in (not the real SDK): a PtgAdSdk express ad (native or banner). render() builds the plain
 * ad view (standin.AdViews) later on the main looper; rendering needs an Activity context, and
 * fails without one. The view reports show when attached, click when tapped, dismiss from its
 * close control.
 */
package com.mgmobi.adsdk.lib.interf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.mgmobi.adsdk.lib.model.AdError;

import standin.AdViews;

public class PtgNativeExpressAd extends PtgAd {
    public static final int RENDER_ERROR_CODE = 5001;

    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked();

        void onAdShow();

        void onRenderFail(AdError adError);

        void onRenderSuccess(View view);
    }

    private AdInteractionListener listener;
    private View view;

    public PtgNativeExpressAd(Context context, String slotId, int ecpm) {
        super(context, slotId, ecpm);
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(context instanceof Activity)) {
                listener.onRenderFail(new AdError(RENDER_ERROR_CODE, "render needs an Activity context"));
                return;
            }
            view = AdViews.build(context, "MGFF express " + slotId, listener::onAdClicked, listener::onAdDismiss);
            AdViews.onShown(view, listener::onAdShow);
            listener.onRenderSuccess(view);
        });
    }

    /** The rendered view; null until render succeeds. */
    public View getExpressAdView() {
        return view;
    }

    public void sendWinNotification(int secondPrice) {
        Log.d("PtgAdSdk", "win notice " + slotId + " secondPrice=" + secondPrice);
    }

    public void sendLossNotification(int winPrice) {
        Log.d("PtgAdSdk", "loss notice " + slotId + " winPrice=" + winPrice);
    }
}
