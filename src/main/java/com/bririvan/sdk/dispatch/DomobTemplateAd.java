/*
 * One Domob ad as the app gets it. Shown, its creative is a plain view: the title on a solid
 * block, with a close button for splash, interstitial and reward ads. A tap opens the landing
 * URL. Show and click are reported through ChannelBaseAd and told to the app's splash or reward
 * listener; a reward ad grants its reward once the main looper runs after it is shown.
 */
package com.bririvan.sdk.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.thread.ThreadPoolManager;

public class DomobTemplateAd extends TemplateAd {
    private final String format;
    private final String title;
    private final String landingUrl;
    private final ChannelAdTracker tracker;
    private SplashAdListener splashAdListener;
    private RewardAdListener rewardAdListener;

    DomobTemplateAd(String format, String title, String landingUrl, ChannelAdTracker tracker) {
        this.format = format;
        this.title = title;
        this.landingUrl = landingUrl;
        this.tracker = tracker;
    }

    @Override
    public void showBannerAd(ViewGroup container) {
        show(container, false);
    }

    @Override
    public void showFeedAd(ViewGroup container) {
        show(container, false);
    }

    @Override
    public void showSplashAd(ViewGroup container) {
        show(container, true);
    }

    @Override
    public void showInteractionAd(Activity activity) {
        show(activity.findViewById(android.R.id.content), true);
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        show(activity.findViewById(android.R.id.content), true);
        ThreadPoolManager.getHandler().post(() -> {
            if (rewardAdListener != null) {
                rewardAdListener.onVideoComplete();
                rewardAdListener.onRewardArrived(true, 1, new Bundle());
            }
        });
    }

    @Override
    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void setRewardAdListener(RewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    @Override
    public void biddingSuccess(long finalPrice) {
        ChannelBaseAd.platformAdBiddingSuccessReport(null, tracker, "Domob->" + format + "->竞价成功->");
    }

    @Override
    public void biddingFailed(long finalPrice, DMAdBiddingCode biddingCode) {
        ChannelBaseAd.platformAdBiddingFailedReport(null, tracker, "Domob->" + format + "->竞价失败->");
    }

    private void show(ViewGroup container, boolean closeable) {
        if (container == null) {
            Logger.error("Domob->" + format + "->广告容器为空,无法展示");
            return;
        }
        Context context = container.getContext();
        FrameLayout frame = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText(title);
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(Color.rgb(46, 125, 50));
        body.setGravity(Gravity.CENTER);
        body.setMinHeight(150);
        body.setOnClickListener(v -> click(context));
        frame.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (closeable) {
            Button close = new Button(context);
            close.setText("关闭");
            close.setOnClickListener(v -> {
                container.removeView(frame);
                if (splashAdListener != null) {
                    splashAdListener.onAdClose(1);
                }
                if (rewardAdListener != null) {
                    rewardAdListener.onAdClose();
                }
            });
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ChannelBaseAd.platformAdShowReport(context, tracker, "Domob->" + format + "->曝光->");
        if (splashAdListener != null) {
            splashAdListener.onAdShow();
        }
        if (rewardAdListener != null) {
            rewardAdListener.onAdShow();
        }
    }

    private void click(Context context) {
        ChannelBaseAd.platformAdClickReport(context, tracker, "Domob->" + format + "->点击->");
        if (splashAdListener != null) {
            splashAdListener.onAdClick();
        }
        if (rewardAdListener != null) {
            rewardAdListener.onAdClick();
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable e) {
            Logger.error("Domob->" + format + "->打开落地页失败: " + e);
        }
    }
}
