/*
 * What every channel ad shares: the clock, the bid price (the original price less the bid profit
 * percent), and the show, click and bidding reports, each a JSON POST of the ad's tracker to the
 * event tracking URL.
 */
package com.bririvan.sdk.platform.base;

import android.content.Context;

import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.config.LoadConfig;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.report.EventReporter;

import org.json.JSONObject;

public class ChannelBaseAd {

    public static long getTime() {
        return System.currentTimeMillis();
    }

    /** The price less profit percent, in whole fen: 100 at 20 gives 80. */
    public static long getPrice(long price, float profit) {
        return (long) (price * (100 - profit) / 100);
    }

    public static void platformAdShowReport(Context context, ChannelAdTracker tracker, String msg) {
        report(tracker, "show", msg);
    }

    public static void platformAdClickReport(Context context, ChannelAdTracker tracker, String msg) {
        report(tracker, "click", msg);
    }

    public static void platformAdBiddingSuccessReport(Context context, ChannelAdTracker tracker, String msg) {
        report(tracker, "bidding_success", msg);
    }

    public static void platformAdBiddingFailedReport(Context context, ChannelAdTracker tracker, String msg) {
        report(tracker, "bidding_failed", msg);
    }

    private static void report(ChannelAdTracker tracker, String event, String msg) {
        try {
            if (tracker == null) {
                Logger.error(msg + event + "上报失败, tracker为空");
                return;
            }
            UnionTracker.UnionDspTracker dspTracker = OpenUtils.createChannelTracker(tracker, msg + event);
            EventReporter.getInstance().post(LoadConfig.EVENT_TRACK_URL,
                    new JSONObject().put("event", event).put("tracker", dspTracker.toJson()), msg + event + "->");
        } catch (Throwable e) {
            Logger.error(msg + event + "上报异常: " + e);
        }
    }
}
