/*
 * Reports a round's channel trackers (the channels asked, or the channels that bid) for one code
 * id and format: a JSON POST to the given URL.
 */
package com.bririvan.sdk.banner;

import android.content.Context;

import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.report.EventReporter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class TrackReporter {
    private TrackReporter() {
    }

    public static void report(Context context, int templateId, String url, String codeId, List<UnionTracker.UnionDspTracker> trackers, String msg) {
        try {
            JSONArray list = new JSONArray();
            for (UnionTracker.UnionDspTracker tracker : new ArrayList<>(trackers)) {
                list.put(tracker.toJson());
            }
            JSONObject body = new JSONObject().put("templateId", templateId).put("codeId", codeId).put("trackers", list);
            EventReporter.getInstance().post(url, body, msg);
        } catch (Throwable e) {
            Logger.error(msg + "上报异常: " + e);
        }
    }
}
