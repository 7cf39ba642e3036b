/*
 * Loads a GDT splash for the gdt channel: it renders with the SDK and shows in the app's
 * container.
 */
package com.bririvan.sdk.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;

public class SplashAdLoader {
    public void load(Context context, ChannelAdTracker tracker, ChannelAdLoadListener listener) {
        GdtTemplateAd templateAd = new GdtTemplateAd(context, tracker, "开屏", false) {
            @Override
            public void showSplashAd(ViewGroup container) {
                ad.showAD(container);
            }
        };
        templateAd.answer(listener);
        templateAd.ad.loadAD();
    }
}
