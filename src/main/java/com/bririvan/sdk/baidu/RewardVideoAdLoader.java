/*
 * Loads a Baidu reward video: it renders once the video is cached, plays over the app's Activity
 * and grants its reward when playback completes.
 */
package com.bririvan.sdk.baidu;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;

public class RewardVideoAdLoader {
    public void load(Context context, ChannelAdTracker tracker, DMAdConfig dmAdConfig, ChannelAdLoadListener listener) {
        BaiduTemplateAd templateAd = new BaiduTemplateAd(context, tracker, "激励视频", true) {
            @Override
            public void showRewardVideoAd(Activity activity) {
                ad.show(activity);
            }
        };
        templateAd.answer(listener);
        templateAd.ad.load();
    }
}
