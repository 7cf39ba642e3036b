/*
 * Stand-in (not the real SDK): PtgAdSdk's ad loader. Each load answers from standin.AdInventory
 * by the slot's id, later on the main looper.
 */
package com.mgmobi.adsdk.lib.provider;

import android.content.Context;

import com.mgmobi.adsdk.lib.interf.PtgInteractionAd;
import com.mgmobi.adsdk.lib.interf.PtgNativeExpressAd;
import com.mgmobi.adsdk.lib.interf.PtgRewardVideoAd;
import com.mgmobi.adsdk.lib.interf.PtgSplashAd;
import com.mgmobi.adsdk.lib.model.AdError;
import com.mgmobi.adsdk.lib.model.AdSlot;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import standin.AdInventory;

public class PtgAdNative {
    public interface NativeExpressAdListener {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);

        void onError(AdError adError);
    }

    public interface InteractionExpressAdListener {
        void onInteractionAdLoad(PtgInteractionAd ad);

        void onError(AdError adError);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);

        void onError(AdError adError);
    }

    public interface SplashAdListener {
        void onSplashAdLoad(PtgSplashAd ad);

        void onTimeout();

        void onError(AdError adError);
    }

    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(context, slot, listener);
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        load(slot, ecpm -> listener.onNativeExpressAdLoad(new PtgNativeExpressAd(context, slot.getPtgSlotId(), ecpm)), listener::onError);
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
        load(slot, ecpm -> listener.onInteractionAdLoad(new PtgInteractionAd(context, slot.getPtgSlotId(), ecpm)), listener::onError);
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
        load(slot, ecpm -> listener.onRewardVideoAdLoad(new PtgRewardVideoAd(context, slot.getPtgSlotId(), ecpm)), listener::onError);
    }

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        load(slot, ecpm -> listener.onSplashAdLoad(new PtgSplashAd(context, slot.getPtgSlotId(), ecpm)), listener::onError);
    }

    private static void load(AdSlot slot, IntConsumer onFill, Consumer<AdError> onError) {
        AdInventory.load(slot.getPtgSlotId(), new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                onFill.accept((int) Double.parseDouble(ecpm));
            }

            @Override
            public void onNoFill(String message) {
                onError.accept(new AdError(AdInventory.NO_FILL_CODE, message));
            }
        });
    }
}
