/*
 * Sends the SDK's tracking reports: each is a JSON POST made on the shared thread pool; a failure
 * is only logged.
 */
package com.bririvan.sdk.report;

import com.bririvan.sdk.config.LoadConfig;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.thread.ThreadPoolManager;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Singleton that sends tracking events as JSON bodies. post returns at once, and its HTTP work
 * runs on ThreadPoolManager's pool, so a caller on the main thread never waits on the network.
 * Every error is caught and logged, never thrown. onChannelInitSuccess builds one such body and
 * hands it to post.
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void onChannelInitSuccess(int dspId) {
        try {
            // JSONObject.put can throw JSONException, which the surrounding catch turns into a log
            // line.
            post(LoadConfig.EVENT_TRACK_URL, new JSONObject().put("event", "channel_init").put("dspId", dspId), "渠道初始化成功->");
        } catch (Throwable e) {
            Logger.error("渠道初始化上报异常: " + e);
        }
    }

    /** Posts body to url on the thread pool; msg prefixes the log lines. */
    public void post(String url, JSONObject body, String msg) {
        ThreadPoolManager.getThreadPool().submit(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Five-second connect and read limits stop an unresponsive server from holding a
                // pool thread for long.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // The stream is closed before getResponseCode, so the body is complete when the
                // answer is read. The status code is only logged, so a non-2xx answer is not
                // treated as a failure.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                Logger.debug(msg + "上报完成, code = " + connection.getResponseCode());
            } catch (Throwable e) {
                Logger.error(msg + "上报失败: " + e);
            } finally {
                // connection is still null if the URL or openConnection threw, hence the check.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
