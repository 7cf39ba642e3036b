/*
 * Collects a string tag for each callback that a channel's load listener and a shown splash or
 * reward ad receive, in the order they arrive. It also keeps the last loaded ad, message and error
 * code for assertions. The copy-on-write list lets a test compare events while callbacks still
 * append to it. The volatile fields make writes from another thread visible to the polling test.
 */
package com.bririvan.sdk;

import android.os.Bundle;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what a channel ad answers and what its ad reports to the app, in order. */
public class ChannelRecorder implements ChannelAdLoadListener, DMTemplateAd.SplashAdListener, DMTemplateAd.RewardAdListener {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public volatile DMTemplateAd ad;
    public volatile String message;
    public volatile int errorCode;

    /**
     * Only a load success sets ad, and onRenderSuccess leaves it unchanged.
     */
    @Override public void onLoadSuccess(DMTemplateAd ad, ChannelAdTracker tracker) { this.ad = ad; events.add("loaded"); }
    @Override public void onLoadFail(ChannelAdTracker tracker, String msg) { message = msg; events.add("loadFail"); }
    @Override public void onLoadCancel(String msg) { message = msg; events.add("cancel"); }
    @Override public void onRenderSuccess(DMTemplateAd ad, String channelName) { events.add("rendered"); }
    @Override public void onRenderFail(int errorCode, String msg) { this.errorCode = errorCode; message = msg; events.add("renderFail"); }
    @Override public void onAdShow() { events.add("show"); }
    @Override public void onAdClick() { events.add("click"); }
    /**
     * A close type of 1 gives close1, which the splash tests expect.
     */
    @Override public void onAdClose(int closeType) { events.add("close" + closeType); }
    /**
     * The no-argument close gives plain close, which the reward tests expect.
     */
    @Override public void onAdClose() { events.add("close"); }
    @Override public void onVideoComplete() { events.add("complete"); }
    @Override public void onVideoError() { events.add("videoError"); }
    /**
     * For example, isValid true with isReward 1 gives reward true 1, which tests await.
     */
    @Override public void onRewardArrived(boolean isValid, int isReward, Bundle extraInfo) { events.add("reward " + isValid + " " + isReward); }
    @Override public void onSkipVideo() { events.add("skip"); }
}
