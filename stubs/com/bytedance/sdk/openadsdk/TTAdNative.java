/*
 * Stand-in (not the real SDK): the CSJ SDK's loader. Loads answer from standin.AdInventory by code
 * id, later on the main looper; the eCPM is not reported, since the callers price from their own
 * config. A splash renders right after it loads, and only with an Activity context; a reward
 * video is cached right after it loads.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import standin.AdInventory;

public class TTAdNative {
    public static final int RENDER_ERROR_CODE = 5001;

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        AdInventory.load(slot.getCodeId(), new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                CSJSplashAd ad = new CSJSplashAd(slot.getCodeId());
                listener.onSplashLoadSuccess(ad);
                if (context instanceof Activity) {
                    listener.onSplashRenderSuccess(ad);
                } else {
                    listener.onSplashRenderFail(ad, new CSJAdError(RENDER_ERROR_CODE, "render needs an Activity context"));
                }
            }

            @Override
            public void onNoFill(String message) {
                listener.onSplashLoadFail(new CSJAdError(AdInventory.NO_FILL_CODE, message));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdInventory.load(slot.getCodeId(), new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }

            @Override
            public void onNoFill(String message) {
                listener.onError(AdInventory.NO_FILL_CODE, message);
            }
        });
    }
}
