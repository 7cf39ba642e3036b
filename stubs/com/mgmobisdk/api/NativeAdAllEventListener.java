/*
 * Stand-in (not the real SDK): an AdGainSdk native ad's events.
 */
package com.mgmobisdk.api;

import android.view.View;

public interface NativeAdAllEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdRenderFail(AdError adError);

    void onAdClose(View view);
}
