/*
 * Records, in arrival order, what a banner, feed or reward loader reports to the app. Both
 * onSuccess and onLoadSuccess append to ads, so ads.get(0) is the first delivered ad whatever the
 * format. Copy-on-write storage lets a test read while callbacks append.
 */
package com.bririvan.sdk;

import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what a loader tells the app, in order. */
public class LoaderRecorder implements DMLoadTemplateAdListener, DMRewardAdListener {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final List<DMTemplateAd> ads = new CopyOnWriteArrayList<>();
    public volatile String message;

    @Override public void onSuccess(DMTemplateAd ad) { ads.add(ad); events.add("success"); }
    @Override public void onFailed(int errorCode, String msg) { message = msg; events.add("failed"); }
    @Override public void onLoadSuccess(DMTemplateAd ad) { ads.add(ad); events.add("loaded"); }
    @Override public void onLoadFail(int errorCode, String msg) { message = msg; events.add("loadFail"); }
    @Override public void onRenderSuccess(DMTemplateAd ad) { events.add("rendered"); }
    /**
     * The error code goes into the tag, so ScriptedChannel's render failure shows as renderFail 7.
     */
    @Override public void onRenderFail(int errorCode, String msg) { message = msg; events.add("renderFail " + errorCode); }
}
