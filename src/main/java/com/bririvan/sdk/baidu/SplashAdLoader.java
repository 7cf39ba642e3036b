/*
 * Loads a Baidu splash for the baidu channel: it renders once its material is cached and
 * shows in the app's container.
 */
package com.bririvan.sdk.baidu;

import android.content.Context;
import android.view.ViewGroup;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;

public class SplashAdLoader {
    public void load(Context context, ChannelAdTracker tracker, ChannelAdLoadListener listener) {
        BaiduTemplateAd templateAd = new BaiduTemplateAd(context, tracker, "开屏", false) {
            @Override
            public void showSplashAd(ViewGroup container) {
                ad.show(container);
            }
        };
        templateAd.answer(listener);
        templateAd.ad.load();
    }
}
