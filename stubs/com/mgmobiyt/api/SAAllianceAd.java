/*
 * Stand-in (not the real SDK): SAAllianceAdSdk's loader for one Activity. Loads answer from
 * standin.AdInventory by position id, later on the main looper, with the eCPM as text; the
 * interstitial, reward video and splash it loaded last are the ones its show calls show.
 */
package com.mgmobiyt.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.mgmobiyt.api.expressfeed.SAExpressFeedAd;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAdLoadListener;
import com.mgmobiyt.api.interstitial.SAInterstitialAd;
import com.mgmobiyt.api.interstitial.SAInterstitialAdLoadListener;
import com.mgmobiyt.api.reward.SARewardVideoAd;
import com.mgmobiyt.api.reward.SARewardVideoAdLoadListener;
import com.mgmobiyt.api.splash.SASplashAd;
import com.mgmobiyt.api.splash.SASplashAdLoadListener;

import java.util.Collections;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import standin.AdInventory;

public class SAAllianceAd {
    private final Activity activity;
    private SAInterstitialAd interstitialAd;
    private SARewardVideoAd rewardVideoAd;
    private SASplashAd splashAd;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, Object extra, SAExpressFeedAdLoadListener listener) {
        load(params, ecpm -> listener.onExpressFeedAdLoad(
                Collections.singletonList(new SAExpressFeedAd(activity, params.getPosId(), ecpm))), listener::onError);
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        load(params, ecpm -> {
            interstitialAd = new SAInterstitialAd(params.getPosId(), ecpm);
            listener.onInterstitialAdLoad(interstitialAd);
        }, listener::onError);
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        load(params, ecpm -> {
            rewardVideoAd = new SARewardVideoAd(params.getPosId(), ecpm);
            listener.onRewardVideoAdLoad(rewardVideoAd);
        }, listener::onError);
    }

    public void loadSASplashAd(SAAllianceAdParams params, Object extra, int timeoutMillis, SASplashAdLoadListener listener) {
        load(params, ecpm -> {
            splashAd = new SASplashAd(params.getPosId(), ecpm);
            listener.onSplashAdLoad(splashAd);
        }, listener::onError);
    }

    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    public void showRewardAd(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    public void showSplash(ViewGroup container) {
        if (splashAd != null) {
            splashAd.show(container);
        }
    }

    private static void load(SAAllianceAdParams params, Consumer<String> onFill, BiConsumer<Integer, String> onError) {
        AdInventory.load(params.getPosId(), new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                onFill.accept(ecpm);
            }

            @Override
            public void onNoFill(String message) {
                onError.accept(AdInventory.NO_FILL_CODE, message);
            }
        });
    }
}
