/*
 * Forwards every channel operation to the AdDispatcher singleton with its arguments unchanged, so
 * initialization, config handling and ad loading all happen inside the dispatcher.
 */
package com.bririvan.sdk.channel.domob;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.dispatch.AdDispatcher;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

public class ChannelImpl extends AbstractChannel {

    @Override
    public int getDspId() {
        // Uses the proto enum number of UNION_DOMOB as this channel's id.
        return UnionConfig.UnionDspId.UNION_DOMOB.getNumber();
    }


    @Override
    public void initChannelSdk(final Context context, DMConfig config) {
        // There is no null check or try block here, so AdDispatcher receives the arguments exactly
        // as given and any exception reaches the caller.
        AdDispatcher.getInstance().init(context, config);
    }

    @Override
    public boolean sdkExists() {
        // Reports the SDK as present without probing for any class.
        return true;
    }

    @Override
    public void loadChannelSplashAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener loadListener) {
        // Splash loads take no isCacheAd flag, while feed, banner, interaction and reward video
        // forward it to the dispatcher.
        AdDispatcher.getInstance().loadSplashAd(context, dmAdConfig, loadListener);
    }

    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener adRequestListener) {
        AdDispatcher.getInstance().loadFeedAd(context, dmAdConfig, isCacheAd, adRequestListener);
    }

    @Override
    public void loadChannelBannerAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener adRequestListener) {
        AdDispatcher.getInstance().loadBannerAd(context, dmAdConfig, isCacheAd, adRequestListener);
    }

    @Override
    public void loadChannelInteractionAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener adRequestListener) {
        AdDispatcher.getInstance().loadInteractionAd(context, dmAdConfig, isCacheAd, adRequestListener);
    }

    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig config, boolean isCacheAd, ChannelAdLoadListener adListener) {
        AdDispatcher.getInstance().loadRewardVideoAd(context, config, isCacheAd, adListener);
    }
}
