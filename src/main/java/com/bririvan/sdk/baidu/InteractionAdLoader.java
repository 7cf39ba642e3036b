/*
 * Loads a Baidu interstitial for the baidu channel: it shows over the app's Activity.
 */
package com.bririvan.sdk.baidu;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

public class InteractionAdLoader {
    public void load(Context context, ChannelAdTracker tracker, ChannelAdRequestListener listener) {
        BaiduTemplateAd templateAd = new BaiduTemplateAd(context, tracker, "插屏", false) {
            @Override
            public void showInteractionAd(Activity activity) {
                ad.show(activity);
            }
        };
        templateAd.answer(listener);
        templateAd.ad.load();
    }
}
