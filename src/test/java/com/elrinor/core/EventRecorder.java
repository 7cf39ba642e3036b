/*
 * Collects what one bid source reports: its bid price or load error from the bid callback, and its
 * ad events as names in the order they arrived.
 */
package com.elrinor.core;

import java.util.ArrayList;
import java.util.List;

/** Records what a bid source reports: its bid and its ad events, in order. */
public class EventRecorder implements AdBidManager.AdBidCallback, AllBidSource.AdEventCallback {
    public final List<String> events = new ArrayList<>();
    /**
     * Null until onSuccess runs, so a null price shows that no bid was reported.
     */
    public Double price;
    public Exception error;

    /**
     * Each call overwrites the last value, so only the most recent price or error is kept.
     */
    @Override public void onSuccess(double price) { this.price = price; }
    @Override public void onError(Exception e) { this.error = e; }
    @Override public void onShow() { events.add("show"); }
    @Override public void onClick() { events.add("click"); }
    @Override public void onDismiss() { events.add("dismiss"); }
    @Override public void onReward() { events.add("reward"); }
    @Override public void onRewardVideoPlayStart() { events.add("playStart"); }
    @Override public void onRewardedVideoAdPlayEnd() { events.add("playEnd"); }
}
