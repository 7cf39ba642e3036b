/*
 * Loads a Baidu feed ad for the baidu channel: it shows in the app's container.
 */
package com.bririvan.sdk.baidu;

import android.content.Context;
import android.view.ViewGroup;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

public class FeedAdLoader {
    public void load(Context context, ChannelAdTracker tracker, ChannelAdRequestListener listener) {
        BaiduTemplateAd templateAd = new BaiduTemplateAd(context, tracker, "信息流", false) {
            @Override
            public void showFeedAd(ViewGroup container) {
                ad.show(container);
            }
        };
        templateAd.answer(listener);
        templateAd.ad.load();
    }
}
