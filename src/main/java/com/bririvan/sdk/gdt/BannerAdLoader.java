/*
 * Loads a GDT banner for the gdt channel: it shows in the app's container.
 */
package com.bririvan.sdk.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

public class BannerAdLoader {
    public void load(Context context, ChannelAdTracker tracker, ChannelAdRequestListener listener) {
        GdtTemplateAd templateAd = new GdtTemplateAd(context, tracker, "Banner", false) {
            @Override
            public void showBannerAd(ViewGroup container) {
                ad.showAD(container);
            }
        };
        templateAd.answer(listener);
        templateAd.ad.loadAD();
    }
}
