/*
 * Stand-in (not the real SDK) for the Mg network's MobiSDK: init, version and the chip builders
 * the Mg bid sources call. Loads answer from standin.AdInventory.
 */
package org.rawdogging.ad.sdk;

import android.content.Context;

import org.rawdogging.ad.sdk.core.interstitial.InterstitialAdChip;
import org.rawdogging.ad.sdk.core.natives.NativeAdChip;
import org.rawdogging.ad.sdk.core.reward.RewardAdChip;

import standin.AdInventory;

public final class MobiSDK {
    private static final MobiSDK INSTANCE = new MobiSDK();

    public interface InitListener {
        void onSuccess();

        void onFail(String message);
    }

    private MobiSDK() {
    }

    public static MobiSDK getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "standin-1.0";
    }

    /** Answers later on the main looper; an app id is required. */
    public void init(Context context, String appId, InitListener listener) {
        AdInventory.answerInit(listener::onSuccess, () -> listener.onFail("appId is empty"), appId);
    }

    public NativeAdChip buildNative(String slotId) {
        return new NativeAdChip(slotId);
    }

    public InterstitialAdChip buildInterstitial(String slotId) {
        return new InterstitialAdChip(slotId);
    }

    public RewardAdChip buildReward(String slotId) {
        return new RewardAdChip(slotId);
    }
}
