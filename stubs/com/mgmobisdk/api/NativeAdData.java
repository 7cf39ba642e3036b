/*
 * Stand-in (not the real SDK): one loaded AdGainSdk native ad. Its view is the plain ad view of
 * standin.AdViews, built once with the SDK's context; it reports exposure when attached, click
 * when tapped and close from its close control.
 */
package com.mgmobisdk.api;

import android.util.Log;
import android.view.View;

import com.mgmobisdk.AdGainSdk;

import standin.AdViews;

public class NativeAdData {
    private final String codeId;
    private final int price;
    private NativeAdAllEventListener listener;
    private View view;

    NativeAdData(String codeId, int price) {
        this.codeId = codeId;
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setNativeAdEventListener(NativeAdAllEventListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        if (view == null) {
            view = AdViews.build(AdGainSdk.getContext(), "MGSZ native " + codeId, () -> listener.onAdClicked(), () -> listener.onAdClose(view));
            AdViews.onShown(view, () -> listener.onAdExposed());
        }
        return view;
    }

    public void sendWinNotice(int secondPrice) {
        Log.d("AdGainSdk", "win notice " + codeId + " secondPrice=" + secondPrice);
    }

    public void sendLossNotice(int winPrice) {
        Log.d("AdGainSdk", "loss notice " + codeId + " winPrice=" + winPrice);
    }
}
