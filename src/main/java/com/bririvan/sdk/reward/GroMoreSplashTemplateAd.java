/*
 * Wraps a GroMoreSplashAd as the TemplateAd handed to the app and keeps no ad state of its own:
 * every call reads or changes the parent's fields. startRender must run after the parent's render
 * callback has stored the SDK ad. It registers SplashEventListener, marks the ad ready and reports
 * render success, after which showSplashAd attaches the SDK view to a container. destroy clears
 * the parent's tracker and SDK ad, so any later show call does nothing and any later render call
 * fails.
 */
package com.bririvan.sdk.reward;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.List;

public class GroMoreSplashTemplateAd extends TemplateAd {
    public final GroMoreSplashAd parent;
    public final Context context;

    public GroMoreSplashTemplateAd(GroMoreSplashAd groMoreSplashAd, Context context) {
        this.parent = groMoreSplashAd;
        this.context = context;
    }

    @Override
    public void showSplashAd(ViewGroup container) {
        try {
            // Does nothing when the SDK ad is missing (before render or after destroy) or the
            // container is null; exceptions from the SDK are only logged.
            if (GroMoreSplashAd.getSplashAd(parent) != null) {
                if (container != null) {
                    GroMoreSplashAd.getSplashAd(parent).showSplashView(container);
                }
            }
        } catch (Throwable e) {
            Logger.error("开屏广告显示异常: " + e);
        }
    }

    @Override
    public void startRender() {
        try {

            if (GroMoreSplashAd.getLoadListener(parent) != null && GroMoreSplashAd.getSplashAd(parent) != null && GroMoreSplashAd.getTemplateAd(parent) != null) {
                //设置开屏事件监听
                GroMoreSplashAd.getSplashAd(parent).setSplashAdListener(new SplashEventListener(this));
                GroMoreSplashAd.getTemplateAd(parent).setReady(true);
                //渲染成功
                GroMoreSplashAd.getLoadListener(parent).onRenderSuccess(GroMoreSplashAd.getTemplateAd(parent), "GroMore");
            } else {
                // Routed through the parent so the failure reaches the same load listener, with
                // ErrorResult.failed() as its code.
                forwardRenderFailure("开屏广告splashAd或templateAd对象为空,渲染失败");
            }

        } catch (Throwable e) {
            forwardRenderFailure("开屏广告开始渲染出现异常: " + e);
        }

    }

    private void forwardRenderFailure(String errorMsg) {
        GroMoreSplashAd.forwardRenderFailure(parent, errorMsg);
    }

    @Override
    public void setSplashAdListener(DMTemplateAd.SplashAdListener splashAdListener) {
        GroMoreSplashAd.setSplashAdListener(parent, splashAdListener);
    }

    /**
     * The final price is not used here; only a bidding-success report is sent through the current
     * tracker.
     */
    @Override
    public void biddingSuccess(long finalPrice) {
        GroMoreSplashAd.reportBiddingSuccess(context, GroMoreSplashAd.getTracker(parent), "GroMore" + "渠道->开屏->" + "应用层竞价成功->");
    }

    @Override
    public void biddingFailed(long finalPrice, DMAdBiddingCode biddingCode) {
        // Neither the final price nor the bidding code is used here; only the failure report is
        // sent.
        GroMoreSplashAd.reportBiddingFailed(context, GroMoreSplashAd.getTracker(parent), "GroMore" + "渠道->开屏->" + "应用层竞价失败->");
    }

    @Override
    public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> unionDspTrackers, ChannelAdTracker channelAdTracker, long finalPrice, DMAdBiddingCode biddingCode) {
        //专属曝光竞价失败地址
        if (unionDspTrackers != null) {
            // Appends one tracker to the caller's list; when the list is null, nothing is added.
            unionDspTrackers.add(OpenUtils.createChannelTracker(channelAdTracker, "聚合SDK->" + "GroMore" + "渠道->开屏->" + "组装竞价失败Tracker->"));
        }
    }

    @Override
    public void destroy() {
        // Only the tracker and the SDK ad are cleared; the load listener, the template ad and the
        // app listener stay set on the parent.
        if (GroMoreSplashAd.getTracker(parent) != null) {
            GroMoreSplashAd.setTracker(parent,null);
        }
        if (GroMoreSplashAd.getSplashAd(parent) != null) {
            // The SDK's mediation manager, when present, is destroyed before the ad reference is
            // dropped.
            MediationSplashManager mediationManager = GroMoreSplashAd.getSplashAd(parent).getMediationManager();
            if (mediationManager != null) {
                mediationManager.destroy();
            }
            GroMoreSplashAd.setSplashAd(parent,null);
        }

    }
}
