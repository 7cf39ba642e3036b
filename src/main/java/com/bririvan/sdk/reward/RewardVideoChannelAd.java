/*
 * Loads a rewarded video through the TTAdSdk library and hands it to the caller as a TemplateAd
 * whose methods drive showing, bidding reports and cleanup. load must run first: it stores the
 * listener and tracker, builds the TemplateAd and starts the request. When the ad arrives it
 * writes price, bid price and timestamp onto the tracker and calls onLoadSuccess, then calls
 * onRenderSuccess once the video is cached. Showing attaches an interaction listener that forwards
 * playback events to the RewardAdListener and reports show and click. Load and render failures go
 * through failLoad and failRender to the same load listener.
 */
package com.bririvan.sdk.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.util.StringUtils;

import java.util.List;

/**
 * 激励视频
 */
public class RewardVideoChannelAd extends ChannelBaseAd {
    /**
     * Replaced on each load and set to null by destroy, so show and click reports and failLoad
     * that run after destroy receive a null tracker.
     */
    public ChannelAdTracker tracker;
    public ChannelAdLoadListener loadListener;
    /**
     * Set through TemplateAd.setRewardAdListener; each forward checks for null, so playback events
     * that arrive before it is set are only logged or reported.
     */
    public DMTemplateAd.RewardAdListener rewardListener;
    public TemplateAd templateAd;

    /**
     * Assigned only when onRewardVideoAdLoad receives a non-null ad; showRewardVideo does nothing
     * but log while it is null, and destroy releases its mediation manager and clears it.
     */
    public TTRewardVideoAd rewardVideoAd;
    public void load(final Context context ,
                          final ChannelAdTracker tracker,
                          final DMAdConfig dmAdConfig,
                          final ChannelAdLoadListener listener) {
        // Any Throwable thrown during setup or while starting the request becomes failLoad with
        // the exception text, so the listener still receives a failure.
        try{
            // Stored in fields before the request because the asynchronous callbacks read these
            // fields, not the parameters.
            loadListener=listener;
            this.tracker=tracker;
            // Created before the request so onRewardVideoAdLoad can pass this same object to the
            // listener; its methods act on the enclosing instance's fields.
            templateAd=new TemplateAd() {
                @Override
                public void showRewardVideoAd(Activity activity) {
                    try{
                        // Showing is posted to the UI thread only when OpenUtils.checkActivity
                        // accepts the activity; otherwise the call does nothing.
                        if(OpenUtils.checkActivity(activity)){
                            activity.runOnUiThread(() -> showRewardVideo(activity));
                        }
                    }catch (Throwable e){
                        Logger.error(e+"");
                    }

                }

                @Override
                public void setRewardAdListener(DMTemplateAd.RewardAdListener listener) {
                    rewardListener=listener;
                }

                @Override
                public void biddingSuccess(long selfPrice) {//竞价成功
                    // Reads the outer tracker field at call time, so after destroy the report
                    // receives null.
                    reportBiddingSuccess(context,RewardVideoChannelAd.this.tracker,"");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode dmAdBiddingCode) {//竞价失败
                    reportBiddingFailed(context,RewardVideoChannelAd.this.tracker,"");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> unionTrackerList,
                                                 ChannelAdTracker tracker, long price, DMAdBiddingCode reason) {
                    // A tracker built from the given one is added to the caller's list instead of
                    // sending a report; a null list is ignored.
                    if(unionTrackerList!=null){
                        unionTrackerList.add(OpenUtils
                                .createChannelTracker(tracker,""));
                    }

                }

                @Override
                public void destroy() {
                    if(RewardVideoChannelAd.this.tracker!=null){
                        RewardVideoChannelAd.this.tracker=null;
                    }
                    // The mediation manager is destroyed before the ad reference is dropped,
                    // because it can no longer be reached once the field is null.
                    if(rewardVideoAd!=null){
                        MediationRewardManager mediationManager = rewardVideoAd.getMediationManager();
                        if (mediationManager != null) {
                            mediationManager.destroy();
                        }
                        rewardVideoAd=null;
                    }

                }
            };

            // Without a config no request is made, and the listener gets failLoad with an empty
            // message.
            if(dmAdConfig!=null){
                boolean vertical = OpenUtils.isVertical(context);
                // 1: vertical, 2: horizontal
                int orient = vertical ? 1 : 2;
                String userId=dmAdConfig.getUserId();
                String extra=dmAdConfig.getExtra();
                final AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                        .setCodeId(tracker.getChannelCodeId())
                        .setOrientation(orient);
                // userId and extra are set only when non-empty; null or "" leaves the builder's
                // default.
                if(!TextUtils.isEmpty(userId)){
                    adSlotBuilder.setUserID(userId);
                }
                if(!TextUtils.isEmpty(extra)){
                    adSlotBuilder.setExt(extra);
                }
                // A new TTAdNative is created for each load, and the result arrives only through
                // the listener callbacks below.
                TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlotBuilder.build(), new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Code and message are joined, e.g. code 5 and message "timeout" give "5
                        // ,msg= timeout".
                        failLoad("" + code + " ,msg= " + message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        if(ad!=null){
                            rewardVideoAd=ad;
                            if(loadListener!=null&&templateAd!=null){
                                ChannelAdTracker tracker = RewardVideoChannelAd.this.tracker;
                                // price stays 1 and bidProfit stays 0 when there is no tracker or
                                // initPrice is not numeric; initPrice "350" gives price 350.
                                int price=1;
                                int bidProfit=0;
                                if(tracker!=null){
                                    bidProfit=tracker.getBidProfit();
                                    String initPrice=tracker.getInitPrice();
                                    Logger.debug(initPrice+"");
                                    if(StringUtils.isNumeric(initPrice)){
                                        price=Integer.valueOf(initPrice);
                                    }
                                }
                                // The int profit is widened to float and ChannelBaseAd.getPrice
                                // derives the bid price from the price and that profit.
                                long bidPrice = RewardVideoChannelAd.calcBidPrice(price, bidProfit);
                                if(tracker!=null){
                                    tracker.setPrice(price);
                                    tracker.setBidPrice(bidPrice);
                                    tracker.setBidTs(RewardVideoChannelAd.currentTime());
                                }
                                Logger.info(price+""+ bidPrice +"");
                                // The bid price is set on the template before onLoadSuccess, so
                                // the listener can read it during that callback.
                                templateAd.setBidPrice(bidPrice);
                                loadListener.onLoadSuccess(templateAd,tracker);
                            }else{
                                // The channel returned an ad but the listener or template is
                                // missing, so this is reported as a load failure.
                                failLoad("激励视频广告请求成功,templateAd对象为空");
                            }
                        }else{
                            failLoad("渠道返回的激励视频广告对象为空");
                        }
                    }

                    // This no-argument variant does nothing; readiness is signalled only by the
                    // overload that receives the ad.
                    @Override
                    public void onRewardVideoCached() {}

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        Logger.info("激励视频资源下载完成");
                        if(loadListener!=null&&templateAd!=null){
                            // The template is marked ready before onRenderSuccess, so the listener
                            // sees it as showable.
                            templateAd.setReady(true);
                            loadListener.onRenderSuccess(templateAd,"");
                        }else {
                            // Without a listener or template, a render failure is reported instead
                            // of success.
                            failRender("");
                        }

                    }
                });
            }else{
                failLoad("");
            }
        }catch (Throwable e){
            failLoad(e+"");
        }
    }

    public final void showRewardVideo(Activity activity) {
        try{
            if(rewardVideoAd!=null){
                // A new interaction listener is attached on every show, just before
                // showRewardVideoAd, replacing any earlier one.
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if(rewardListener!=null){
                            rewardListener.onAdShow();
                        }
                        // The show report uses the activity's application context and the current
                        // tracker field.
                        reportShow(activity.getApplicationContext(),tracker,"");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if(rewardListener!=null){
                            rewardListener.onAdClick();
                        }
                        reportClick(activity.getApplicationContext(),tracker,"");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.info("激励视频页面关闭");
                        if(rewardListener!=null){
                            rewardListener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.info("激励视频播放完成");
                        if(rewardListener!=null){
                            rewardListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        Logger.error("");
                        if(rewardListener!=null){
                            rewardListener.onVideoError();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        //无操作
                    }

                    @Override
                    public void onRewardArrived(boolean isValid, int rewardType, Bundle extraInfo) {
                        Logger.info("激励视频播放完毕,是否可以发放奖励: "+isValid+"" + rewardType);
                        // Any positive rewardType becomes 1, and zero or a negative value becomes
                        // 0; e.g. 3 gives 1.
                        int isReward=rewardType>0 ? 1 : 0;
                        if(rewardListener!=null){
                            rewardListener.onRewardArrived(isValid,isReward,extraInfo);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.info("激励视频跳过");
                        if(rewardListener!=null){
                            rewardListener.onSkipVideo();
                        }
                    }
                });
                rewardVideoAd.showRewardVideoAd(activity);
            }
            else{
                Logger.error("激励视频广告展示失败,rewardVideoAd对象为空");
            }
        }catch (Throwable e){
            // Exceptions during showing are reported to the load listener as a render failure, not
            // a load failure.
            failRender(e+"");
        }
    }


    /**
     * 渲染事件加载失败
     *
     * @param msg 描述详细异常原因
     */
    public final void failRender(String msg) {
        // Reports ErrorResult.failed() with the message; with no listener the failure is only
        // logged.
        Logger.error(msg);
        if (loadListener != null) {
            loadListener.onRenderFail(ErrorResult.failed(), msg);
        }
    }

    /**
     * Passes the current tracker field, which is null after destroy.
     */
    public final void failLoad(String msg){
        Logger.error(msg);
        if (loadListener != null) {
            loadListener.onLoadFail(tracker, msg);
        }
    }

    /**
     * This helper and the ones below pass their arguments unchanged to ChannelBaseAd's static
     * methods.
     */
    private static long currentTime(){
        return ChannelBaseAd.getTime();
    }

    /**
     * price is a long and profit a float; the result is whatever ChannelBaseAd.getPrice returns
     * for them.
     */
    private static long calcBidPrice(long price,float profit){
        return ChannelBaseAd.getPrice(price,profit);
    }

    private static void reportShow(Context context,ChannelAdTracker tracker,String msg){
        ChannelBaseAd.platformAdShowReport(context,tracker,msg);
    }
    private static void reportClick(Context context,ChannelAdTracker tracker,String msg){
        ChannelBaseAd.platformAdClickReport(context,tracker,msg);
    }
    private static void reportBiddingSuccess(Context context,ChannelAdTracker tracker,String msg){
        ChannelBaseAd.platformAdBiddingSuccessReport(context,tracker,msg);
    }
    private static void reportBiddingFailed(Context context,ChannelAdTracker tracker,String msg){
        ChannelBaseAd.platformAdBiddingFailedReport(context,tracker,msg);
    }
}
