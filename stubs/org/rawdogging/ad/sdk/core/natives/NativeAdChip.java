/*
 * Stand-in (not the real SDK): MobiSDK's native ad. After a fill its view is a plain ad view
 * (standin.AdViews) that reports show when attached, click when tapped and close from its close
 * control.
 */
package org.rawdogging.ad.sdk.core.natives;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import org.rawdogging.ad.sdk.listener.AdListener;
import org.rawdogging.ad.sdk.listener.NativeAdListener;
import org.rawdogging.ad.sdk.vo.AdInfo;

import standin.AdInventory;
import standin.AdViews;

public class NativeAdChip {
    public enum Style { B }

    private final String slotId;
    private Context context;
    private AdListener adListener;
    private NativeAdListener nativeAdListener;
    private Style style;
    private View view;

    public NativeAdChip(String slotId) {
        this.slotId = slotId;
    }

    public void initAd(Context context, ViewGroup container, AdListener adListener, NativeAdListener nativeAdListener) {
        this.context = context;
        this.adListener = adListener;
        this.nativeAdListener = nativeAdListener;
    }

    public void load() {
        AdInventory.load(slotId, new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                view = AdViews.build(context, "Mg native " + slotId + " style " + style,
                        nativeAdListener::onAdClick, nativeAdListener::onAdClose);
                AdViews.onShown(view, nativeAdListener::onAdShow);
                adListener.onSuccess(new AdInfo(Double.valueOf(ecpm)));
            }

            @Override
            public void onNoFill(String message) {
                adListener.onError(AdInventory.NO_FILL_CODE, message);
            }
        });
    }

    public void setStyleView(Style style) {
        this.style = style;
    }

    public View getView() {
        return view;
    }

    public void sendWinNotice(int secondPrice) {
        Log.d("MobiSDK", "win notice " + slotId + " secondPrice=" + secondPrice);
    }

    public void sendLossNotice(int winPrice) {
        Log.d("MobiSDK", "loss notice " + slotId + " winPrice=" + winPrice);
    }
}
