/*
 * Loads a GDT feed ad for the gdt channel: it shows in the app's container.
 */
package com.bririvan.sdk.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

public class FeedAdLoader {
    public void load(Context context, ChannelAdTracker tracker, ChannelAdRequestListener listener) {
        GdtTemplateAd templateAd = new GdtTemplateAd(context, tracker, "信息流", false) {
            @Override
            public void showFeedAd(ViewGroup container) {
                ad.showAD(container);
            }
        };
        templateAd.answer(listener);
        templateAd.ad.loadAD();
    }
}
