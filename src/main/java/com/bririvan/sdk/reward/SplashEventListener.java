/*
 * Receives show, click and close events from the SDK splash ad and passes them to the app's splash
 * listener, which is stored on the GroMoreSplashAd reached through parent.parent. Show and click
 * are also reported through the channel tracker, even when no app listener is set. Close is only
 * logged and forwarded, with no tracker report.
 */
package com.bririvan.sdk.reward;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bririvan.sdk.log.Logger;

public class SplashEventListener implements CSJSplashAd.SplashAdListener {
    public final GroMoreSplashTemplateAd parent;

    public SplashEventListener(GroMoreSplashTemplateAd groMoreSplashTemplateAd) {
        this.parent = groMoreSplashTemplateAd;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        if (GroMoreSplashAd.getSplashAdListener(parent.parent) != null) {
            GroMoreSplashAd.getSplashAdListener(parent.parent).onAdShow();
        }
        GroMoreSplashAd.reportShow(parent.context, GroMoreSplashAd.getTracker(parent.parent), "GroMore" + "渠道->开屏->" + "曝光事件->");

    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        if (GroMoreSplashAd.getSplashAdListener(parent.parent) != null) {
            GroMoreSplashAd.getSplashAdListener(parent.parent).onAdClick();
        }
        GroMoreSplashAd.reportClick(parent.context, GroMoreSplashAd.getTracker(parent.parent), "GroMore" + "渠道->开屏->" + "点击事件->");
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        Logger.debug("开屏广告关闭,closeType = " + closeType);
        if (GroMoreSplashAd.getSplashAdListener(parent.parent) != null) {
            //渠道关闭类型为2时回调2,其余回调1
            int dmAdCloseType = 1;
            int groSplashAdClose = 2;
            // Close type 2 from the SDK is passed on as 2, and every other value becomes 1; for
            // example, 3 becomes 1.
            if (closeType == groSplashAdClose) {
                dmAdCloseType = 2;
            }
            GroMoreSplashAd.getSplashAdListener(parent.parent).onAdClose(dmAdCloseType);
        }
    }
}
