/*
 * Records what a channel answers to a feed, banner or interstitial request: success keeps the ad,
 * failed and cancel keep the message. Tests poll ad or events, and the copy-on-write list and
 * volatile fields let them do so while callbacks write.
 */
package com.bririvan.sdk;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what a channel answers to a feed, banner or interstitial request. */
public class RequestRecorder implements ChannelAdRequestListener {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public volatile DMTemplateAd ad;
    public volatile String message;

    @Override public void onSuccess(DMTemplateAd ad, ChannelAdTracker tracker) { this.ad = ad; events.add("success"); }
    @Override public void onFailed(ChannelAdTracker tracker, String msg) { message = msg; events.add("failed"); }
    @Override public void onCancel(String msg) { message = msg; events.add("cancel"); }
}
