/*
 * What a channel answers to a feed, banner or interstitial request.
 */
package com.bririvan.sdk.platform.interfaces.channel;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

public interface ChannelAdRequestListener {
    void onSuccess(DMTemplateAd ad, ChannelAdTracker tracker);

    void onFailed(ChannelAdTracker tracker, String msg);

    /** The channel did not request: not set up, not initialised, or no slot for the code id. */
    void onCancel(String msg);
}
