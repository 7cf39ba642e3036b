/*
 * Test channel that answers loads synchronously, inside the load call, with no network or SDK
 * behind it. Feed loads reuse the banner path. Splash and interstitial loads never call their
 * listener. With a null price, banner, feed and reward loads stay silent too, leaving the loader
 * to its round timeout.
 */
package com.bririvan.sdk.banner;

import android.content.Context;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

/** A channel whose loads bid a fixed price, or never answer (price null); its reward renders fail on request. */
class ScriptedChannel extends AbstractChannel {
    private final int dspId;
    /**
     * Boxed so that null can mean no answer; otherwise it is the bid that every ad produced here
     * carries.
     */
    private final Long price;
    private final boolean renderFails;

    ScriptedChannel(int dspId, Long price, boolean renderFails) {
        this.dspId = dspId;
        this.price = price;
        this.renderFails = renderFails;
    }

    /**
     * Tags the tracker with the request's code id and returns an anonymous TemplateAd bidding
     * price. Callers reach this only after checking that price is not null.
     */
    private TemplateAd ad(String codeId, ChannelAdTracker tracker) {
        tracker.setCodeId(codeId);
        TemplateAd ad = new TemplateAd() { };
        ad.setBidPrice(price);
        return ad;
    }

    /**
     * Reports the dsp id the test passed in, so this one class can pose as Domob, GDT or Baidu in
     * a round.
     */
    @Override public int getDspId() { return dspId; }
    @Override public boolean sdkExists() { return true; }
    /**
     * Needs no setup, so loads work without init.
     */
    @Override public void initChannelSdk(Context context, DMConfig config) { }
    @Override public void loadChannelSplashAd(Context context, DMAdConfig config, ChannelAdLoadListener listener) { }
    @Override public void loadChannelInteractionAd(Context context, DMAdConfig config, boolean isCacheAd, ChannelAdRequestListener listener) { }

    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig config, boolean isCacheAd, ChannelAdRequestListener listener) {
        loadChannelBannerAd(context, config, isCacheAd, listener);
    }

    @Override
    public void loadChannelBannerAd(Context context, DMAdConfig config, boolean isCacheAd, ChannelAdRequestListener listener) {
        if (price != null) {
            ChannelAdTracker tracker = new ChannelAdTracker();
            // onSuccess runs before loadChannelBannerAd returns, with the tracker already carrying
            // the code id.
            listener.onSuccess(ad(config.getCodeId(), tracker), tracker);
        }
    }

    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig config, boolean isCacheAd, ChannelAdLoadListener listener) {
        if (price != null) {
            ChannelAdTracker tracker = new ChannelAdTracker();
            TemplateAd ad = ad(config.getCodeId(), tracker);
            // Load success comes first, then exactly one render callback. Error code 7 with render
            // failed is what the tests expect the loaders to forward.
            listener.onLoadSuccess(ad, tracker);
            if (renderFails) {
                listener.onRenderFail(7, "render failed");
            } else {
                listener.onRenderSuccess(ad, name());
            }
        }
    }
}
