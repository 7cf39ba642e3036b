/*
 * What a channel answers to a splash or reward video request: a load result, then for a loaded ad
 * its render result.
 */
package com.bririvan.sdk.platform.interfaces.channel;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

public interface ChannelAdLoadListener {
    void onLoadSuccess(DMTemplateAd ad, ChannelAdTracker tracker);

    void onLoadFail(ChannelAdTracker tracker, String msg);

    /** The channel did not request: not set up, not initialised, or no slot for the code id. */
    void onLoadCancel(String msg);

    void onRenderSuccess(DMTemplateAd ad, String channelName);

    void onRenderFail(int errorCode, String msg);
}
