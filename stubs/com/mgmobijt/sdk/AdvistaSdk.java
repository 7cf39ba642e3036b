/*
 * Stand-in (not the real SDK) for the MGJJ network's AdvistaSdk: init, version and the three
 * loads the MGJJ bid sources call. Loads answer from standin.AdInventory by the sposId, later on
 * the main looper.
 */
package com.mgmobijt.sdk;

import android.content.Context;

import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.mob.ad.listener.RewardAdListener;

import standin.AdInventory;

public final class AdvistaSdk {
    private static final AdvistaSdk INSTANCE = new AdvistaSdk();

    public interface InitListener {
        void onSuccess();

        void onFail(int code, String message);
    }

    private AdvistaSdk() {
    }

    public static AdvistaSdk getInstance() {
        return INSTANCE;
    }

    public static String geVersion() {
        return "standin-1.0";
    }

    /** Answers later on the main looper; an app id is required. */
    public void init(Context context, String appId, InitListener listener) {
        AdInventory.answerInit(listener::onSuccess, () -> listener.onFail(4001, "appId is empty"), appId);
    }

    public void loadInterstitialAd(Context context, AdLoadParams params, AdListener listener) {
        load(context, params, listener, "MGJJ interstitial");
    }

    public void loadRewardVideoAd(Context context, AdLoadParams params, RewardAdListener listener) {
        load(context, params, listener, "MGJJ reward video");
    }

    public void loadSplashAd(Context context, AdLoadParams params, AdListener listener) {
        load(context, params, listener, "MGJJ splash");
    }

    private static void load(Context context, AdLoadParams params, AdListener listener, String kind) {
        AdInventory.load(params.getSposId(), new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                TemplateAd ad = new TemplateAd(context, kind + " " + params.getSposId(), Double.parseDouble(ecpm), listener);
                listener.onAdLoaded(ad);
                listener.onResourceReady();
            }

            @Override
            public void onNoFill(String message) {
                listener.onLoadError(AdInventory.NO_FILL_CODE, message);
            }
        });
    }
}
