/*
 * Domob's own ads. init keeps the app's DMConfig as the SDK's config. Each load asks the Domob ad
 * server (GET /ad with the app id, code id and format) on the thread pool; its JSON answer holds
 * the price in fen and the creative (title, image URL, landing URL), or an error when it has no
 * ad. A creative becomes a DomobTemplateAd priced by the server, handed to the listener on the
 * main thread; splash and reward ads also report their render, which needs nothing more.
 */
package com.bririvan.sdk.dispatch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.thread.ThreadPoolManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public final class AdDispatcher {
    private static final AdDispatcher INSTANCE = new AdDispatcher();

    private volatile DMConfig config;

    private AdDispatcher() {
    }

    public static AdDispatcher getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DMConfig config) {
        this.config = config;
    }

    /** The SDK's config, as the app gave it to init; null before init. */
    public DMConfig getConfig() {
        return config;
    }

    public void loadSplashAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener listener) {
        request(dmAdConfig, "splash", 60002, ad -> ad.answer(listener), listener::onLoadCancel);
    }

    public void loadFeedAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener listener) {
        request(dmAdConfig, "feed", 20005, ad -> ad.answer(listener), listener::onCancel);
    }

    public void loadBannerAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener listener) {
        request(dmAdConfig, "banner", 40001, ad -> ad.answer(listener), listener::onCancel);
    }

    public void loadInteractionAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener listener) {
        request(dmAdConfig, "interstitial", 50001, ad -> ad.answer(listener), listener::onCancel);
    }

    public void loadRewardVideoAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdLoadListener listener) {
        int templateId = OpenUtils.isVertical(context) ? 10002 : 70001;
        request(dmAdConfig, "reward", templateId, ad -> ad.answer(listener), listener::onLoadCancel);
    }

    /** Asks the server on the thread pool; the ad that answerTo points at the listener answers on the main thread. */
    private void request(DMAdConfig dmAdConfig, String format, int templateId, Consumer<DomobTemplateAd> answerTo, Consumer<String> onCancel) {
        DMConfig dmConfig = config;
        if (dmConfig == null || TextUtils.isEmpty(dmConfig.getServerUrl()) || dmAdConfig == null) {
            onCancel.accept("Domob渠道未初始化或广告配置为空");
            return;
        }
        ChannelAdTracker tracker = new ChannelAdTracker();
        tracker.setDspId(UnionConfig.UnionDspId.UNION_DOMOB.getNumber());
        tracker.setTemplateId(templateId);
        tracker.setCodeId(dmAdConfig.getCodeId());
        tracker.setChannelCodeId(dmAdConfig.getCodeId());
        DomobTemplateAd ad = new DomobTemplateAd(format, tracker);
        answerTo.accept(ad);
        String url = Uri.parse(dmConfig.getServerUrl()).buildUpon().appendPath("ad")
                .appendQueryParameter("appId", dmConfig.getAppId())
                .appendQueryParameter("codeId", dmAdConfig.getCodeId())
                .appendQueryParameter("format", format).build().toString();
        ThreadPoolManager.getThreadPool().submit(() -> {
            try {
                JSONObject answer = get(url);
                ThreadPoolManager.getHandler().post(() -> ad.serve(answer));
            } catch (Throwable e) {
                ThreadPoolManager.getHandler().post(() -> ad.fail("Domob广告请求异常: " + e));
            }
        });
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            }
        } finally {
            connection.disconnect();
        }
    }
}
