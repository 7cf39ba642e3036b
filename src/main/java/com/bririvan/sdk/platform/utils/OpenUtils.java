/*
 * Helpers the channel ads share: screen orientation and size, dp conversion, whether an Activity
 * can still show an ad, and a channel tracker's report record.
 */
package com.bririvan.sdk.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;

/**
 * Stateless static helpers that read a Context's resources or an Activity's state. checkActivity
 * returns false and createChannelTracker returns null for a null argument; the others need a
 * non-null Context. createChannelTracker copies a ChannelAdTracker's fields into a UnionDspTracker
 * report record.
 */
public final class OpenUtils {
    private OpenUtils() {
    }

    /**
     * Any orientation other than landscape, including square or undefined, counts as vertical.
     */
    public static boolean isVertical(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean checkActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static UnionTracker.UnionDspTracker createChannelTracker(ChannelAdTracker tracker, String msg) {
        // msg is logged even when tracker is null and no record is built.
        Logger.debug(msg);
        if (tracker == null) {
            return null;
        }
        return new UnionTracker.UnionDspTracker(tracker.getDspId(), tracker.getCodeId(), tracker.getChannelCodeId(),
                tracker.getTemplateId(), tracker.getPrice(), tracker.getBidPrice(), tracker.getBidTs());
    }
}
