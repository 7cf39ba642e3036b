/*
 * One Domob ad as the app gets it, served by the Domob ad server's answer: its price in fen and
 * its creative (title and landing URL), or an error when it has none. Shown, its creative is a plain view: the title on a solid
 * block, with a close button for splash, interstitial and reward ads. A tap opens the landing
 * URL. A reward ad grants its reward once the main looper runs after it is shown.
 */
package com.bririvan.sdk.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.base.ChannelTemplateAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.thread.ThreadPoolManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DomobTemplateAd extends ChannelTemplateAd {
    private String title;
    private String landingUrl;

    DomobTemplateAd(String format, ChannelAdTracker tracker) {
        super(tracker, "Domob", format);
    }

    /** Takes the server's answer: an error fails the load, a creative loads and renders at its price. */
    void serve(JSONObject answer) {
        if (answer.has("error")) {
            failed(answer.optString("error"));
            return;
        }
        try {
            long price = answer.getLong("price");
            title = answer.getString("title");
            landingUrl = answer.getString("landingUrl");
            tracker.setPrice(price);
            tracker.setBidPrice(price);
            tracker.setBidTs(ChannelBaseAd.getTime());
            loaded(price);
            rendered();
        } catch (JSONException e) {
            failed("Domob广告应答异常: " + e);
        }
    }

    void fail(String reason) {
        failed(reason);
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
        ThreadPoolManager.getHandler().post(this::rewarded);
    }

    private void show(ViewGroup container, boolean closeable) {
        if (container == null) {
            Logger.error("Domob->" + title + "->广告容器为空,无法展示");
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
                closed();
            });
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown(context);
    }

    private void click(Context context) {
        clicked(context);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable e) {
            Logger.error("Domob->" + title + "->打开落地页失败: " + e);
        }
    }
}
