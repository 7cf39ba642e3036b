/*
 * One bid in a loader's round or cache pool: the channel, its ad and tracker, when it was made
 * (it may be served until LoadConfig.CACHE_LIFETIME has passed) and whether it has rendered.
 */
package com.bririvan.sdk.model;

import android.os.SystemClock;

import com.bririvan.sdk.config.LoadConfig;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

public class BannerAdItem {
    private final AbstractChannel channel;
    private final DMTemplateAd ad;
    private final ChannelAdTracker tracker;
    /**
     * Taken from the monotonic since-boot clock at construction, so changing the wall clock never
     * shortens or stretches an item's lifetime.
     */
    private final long createdAt = SystemClock.elapsedRealtime();
    /**
     * Volatile so a render flag set on one thread is seen by a reader on another.
     */
    private volatile boolean rendered;

    public BannerAdItem(AbstractChannel channel, DMTemplateAd ad, ChannelAdTracker tracker) {
        this.channel = channel;
        this.ad = ad;
        this.tracker = tracker;
    }

    public AbstractChannel getChannel() {
        return channel;
    }

    public String getChannelName() {
        // The DSP id's enum name, via AbstractChannel.name(); a null channel throws here.
        return channel.name();
    }

    public DMTemplateAd getAd() {
        return ad;
    }

    public String getCodeId() {
        // Falls back to an empty string when the tracker or its code id is null.
        return tracker == null || tracker.getCodeId() == null ? "" : tracker.getCodeId();
    }

    public long getPrice() {
        // The ad's own bid price, which pickBestAd compares; it needs a non-null ad.
        return ad.getBidPrice();
    }

    public boolean isValid() {
        // Valid only while the age in milliseconds is strictly below CACHE_LIFETIME; at exactly
        // that age it has expired.
        return SystemClock.elapsedRealtime() - createdAt < LoadConfig.CACHE_LIFETIME;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    @Override
    public String toString() {
        return "BannerAdItem{channel=" + getChannelName() + ", codeId=" + getCodeId() + ", price=" + getPrice() + "}";
    }
}
