/*
 * Stand-in (not the real SDK): a WMAdSdk native express ad's load and render results and events.
 */
package com.mgmobimw.common.Ilistener;

import android.view.View;

public interface XAdNativeExpressListener {
    void onAdRequest();

    void onRenderSuccess(View adView, int width, int height);

    void onExposure();

    void onClick();

    void onAdClose();

    void onNoAd(String message);

    void onADIsVideo(boolean isVideo);
}
