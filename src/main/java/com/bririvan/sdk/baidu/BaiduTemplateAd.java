/*
 * A Baidu ad as the baidu channel hands it out: it requests the ad with the tracker's channel code
 * id, prices itself from the tracker when it loads, renders once its material is cached, and
 * turns the ad's events into the channel ad's reports and the app's listener calls. Each loader
 * adds the show call of its format.
 */
package com.bririvan.sdk.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAdListener;
import com.bririvan.sdk.platform.base.ChannelTemplateAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;

abstract class BaiduTemplateAd extends ChannelTemplateAd implements RewardVideoAdListener {
    protected final BaiduAd ad;
    private final Context context;

    BaiduTemplateAd(Context context, ChannelAdTracker tracker, String format, boolean rewardVideo) {
        super(tracker, "百度", format);
        this.context = context;
        ad = rewardVideo ? new RewardVideoAd(tracker.getChannelCodeId(), this) : new BaiduAd(tracker.getChannelCodeId(), this);
    }

    @Override
    public void onAdLoaded() {
        loaded(trackerPrice());
    }

    @Override
    public void onAdCacheSuccess() {
        rendered();
    }

    @Override
    public void onAdFailed(String reason) {
        failed(reason);
    }

    @Override
    public void onAdShow() {
        shown(context);
    }

    @Override
    public void onAdClick() {
        clicked(context);
    }

    @Override
    public void onAdClose() {
        closed();
    }

    @Override
    public void onPlayCompletion() {
    }

    @Override
    public void onRewardVerify(boolean verified) {
        if (verified) {
            rewarded();
        }
    }
}
