/*
 * Loads a GDT interstitial for the gdt channel: it shows over the app's Activity.
 */
package com.bririvan.sdk.gdt;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

public class InteractionAdLoader {
    public void load(Context context, ChannelAdTracker tracker, ChannelAdRequestListener listener) {
        GdtTemplateAd templateAd = new GdtTemplateAd(context, tracker, "插屏", false) {
            @Override
            public void showInteractionAd(Activity activity) {
                ad.showAD(activity);
            }
        };
        templateAd.answer(listener);
        templateAd.ad.loadAD();
    }
}
