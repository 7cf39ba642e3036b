/*
 * Stand-in (not the real SDK): a rendered CSJ splash. showSplashView puts the plain ad view of
 * standin.AdViews into the container; its close control closes the splash as a skip (close
 * type 1).
 */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

import standin.AdViews;

public class CSJSplashAd {
    public static final int CLOSE_TYPE_SKIP = 1;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final String codeId;
    private final MediationSplashManager mediationManager = new MediationSplashManager();
    private SplashAdListener listener;

    CSJSplashAd(String codeId) {
        this.codeId = codeId;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationSplashManager getMediationManager() {
        return mediationManager;
    }

    public void showSplashView(ViewGroup container) {
        if (mediationManager.isDestroyed()) {
            return;
        }
        AdViews.present(null, container, "GroMore splash " + codeId, () -> listener.onSplashAdClick(this), () -> listener.onSplashAdClose(this, CLOSE_TYPE_SKIP));
        listener.onSplashAdShow(this);
    }
}
