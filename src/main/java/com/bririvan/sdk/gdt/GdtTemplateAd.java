/*
 * A GDT ad as the gdt channel hands it out: it requests the ad with the tracker's channel code id,
 * prices itself from the tracker when it loads, renders with the SDK, and turns the ad's events
 * into the channel ad's reports and the app's listener calls. Each loader adds the show call of
 * its format.
 */
package com.bririvan.sdk.gdt;

import android.content.Context;

import com.bririvan.sdk.platform.base.ChannelTemplateAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.qq.e.ads.GdtAd;
import com.qq.e.ads.RewardVideoAD;
import com.qq.e.ads.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

abstract class GdtTemplateAd extends ChannelTemplateAd implements RewardVideoADListener {
    protected final GdtAd ad;
    private final Context context;

    GdtTemplateAd(Context context, ChannelAdTracker tracker, String format, boolean rewardVideo) {
        super(tracker, "广点通", format);
        this.context = context;
        ad = rewardVideo ? new RewardVideoAD(tracker.getChannelCodeId(), this) : new GdtAd(tracker.getChannelCodeId(), this);
    }

    @Override
    public void onADLoad() {
        loaded(trackerPrice());
    }

    @Override
    public void onRenderSuccess() {
        rendered();
    }

    @Override
    public void onNoAD(AdError error) {
        failed(error.getErrorCode() + " " + error.getErrorMsg());
    }

    @Override
    public void onADExposure() {
        shown(context);
    }

    @Override
    public void onADClicked() {
        clicked(context);
    }

    @Override
    public void onADClosed() {
        closed();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onReward() {
        rewarded();
    }
}
