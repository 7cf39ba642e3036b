/*
 * Loads a GDT reward video for the gdt channel: it renders with the SDK, plays over the app's
 * Activity and grants its reward when playback completes.
 */
package com.bririvan.sdk.gdt;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;

public class RewardVideoAdLoader {
    public void load(Context context, ChannelAdTracker tracker, DMAdConfig dmAdConfig, ChannelAdLoadListener listener) {
        GdtTemplateAd templateAd = new GdtTemplateAd(context, tracker, "激励视频", true) {
            @Override
            public void showRewardVideoAd(Activity activity) {
                ad.showAD(activity);
            }
        };
        templateAd.answer(listener);
        templateAd.ad.loadAD();
    }
}
