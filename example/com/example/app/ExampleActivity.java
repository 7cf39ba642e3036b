/*
 * What an app does with both libraries. On start it runs an AdBidManager auction between the
 * splash sources of seven networks and shows the winner in its splash area, logging the winner's
 * events; and it inits the baidu, gdt and domob channels of the mediation SDK, then loads a banner
 * through BannerAdLoader over the three and shows it in its banner area. log holds, in order,
 * what the screen got.
 */
package com.example.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.banner.BannerAdLoader;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.splash.MGFFSplashBidSource;
import com.elrinor.core.splash.MGHXSplashBidSource;
import com.elrinor.core.splash.MGJJSplashBidSource;
import com.elrinor.core.splash.MGKKSplashBidSource;
import com.elrinor.core.splash.MGMMSplashBidSource;
import com.elrinor.core.splash.MGSZSplashBidSource;
import com.elrinor.core.splash.MGWWSplashBidSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Activity builds its own layout in code and keeps no ads of its own between runs; everything
 * it learns from the auction and the banner load goes into log, which the host reads after driving
 * it.
 */
public class ExampleActivity extends Activity {
    public static final String EXTRA_SERVER_URL = "domob_server_url";
    public static final String BANNER_CODE_ID = "example-banner";

    /**
     * A copy-on-write list, so listener callbacks can append while the host iterates it, each
     * iteration seeing a snapshot; entries stay in arrival order.
     */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Public so the host can find the splash view that the winning source adds here.
     */
    public FrameLayout splashArea;
    public FrameLayout bannerArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Example app");
        splashArea = new FrameLayout(this);
        bannerArea = new FrameLayout(this);
        screen.addView(title);
        // Height 0 with weight 1 gives the splash area all the height left after the title and the
        // banner area.
        screen.addView(splashArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The 200 here is a fixed height in pixels, not dp.
        screen.addView(bannerArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
        setContentView(screen);

        // The auction starts first; it and the channel inits both run asynchronously, so their
        // callbacks may interleave in log.
        runSplashAuction();
        // getStringExtra returns null when the Intent lacks the extra; that null goes into the
        // DMConfig unchecked.
        List<AbstractChannel> channels = initChannels(getIntent().getStringExtra(EXTRA_SERVER_URL));
        // The channels' SDKs start asynchronously; the banner is asked for once they have.
        new Handler(getMainLooper()).postDelayed(() -> loadBanner(channels), 500);
    }

    private void runSplashAuction() {
        // List.of gives an immutable list and rejects null elements; the jj, mm and sz sources are
        // built without a key.
        List<AllBidSource> sources = List.of(
                new MGFFSplashBidSource("ff-app", "ff-splash", "ff-key"),
                new MGHXSplashBidSource("hx-app", "hx-splash", "hx-key"),
                new MGJJSplashBidSource("jj-app", "jj-splash"),
                new MGKKSplashBidSource("kk-app", "kk-splash", "kk-key"),
                new MGMMSplashBidSource("mm-app", "mm-splash"),
                new MGSZSplashBidSource("sz-app", "sz-splash"),
                new MGWWSplashBidSource("ww-app", "ww-splash", "ww-key"));
        new AdBidManager(sources).start(this, new AdBidManager.BidListener() {
            @Override
            public void onWin(AllBidSource winner) {
                log.add("splash winner: " + winner.getAdName() + " at " + winner.getPrice());
                // The callback is set before show, so any event that show itself triggers already
                // reaches SplashEvents.
                winner.setAdEventCallback(new SplashEvents());
                winner.show(ExampleActivity.this, splashArea);
            }

            @Override
            public void onFail(Exception e) {
                // getMessage may be null, which the concatenation writes as "null".
                log.add("splash auction failed: " + e.getMessage());
            }
        });
    }

    /**
     * Both slots serve BANNER_CODE_ID with template 40001, the banner id AdDispatcher also uses;
     * the baidu slot has init price "80" and the gdt slot "90", both with bid profit 10.
     */
    private List<AbstractChannel> initChannels(String domobServerUrl) {
        DMConfig config = new DMConfig("example-app", domobServerUrl)
                .addDsp(UnionConfig.UnionDspId.UNION_BAIDU.getNumber(), "bd-app",
                        new DMConfig.SlotConfig(BANNER_CODE_ID, 40001, "bd-banner", "80", 10))
                .addDsp(UnionConfig.UnionDspId.UNION_GDT.getNumber(), "gdt-app",
                        new DMConfig.SlotConfig(BANNER_CODE_ID, 40001, "gdt-banner", "90", 10));
        // Fully qualified because all three channel classes are named ChannelImpl.
        AbstractChannel domob = new com.bririvan.sdk.channel.domob.ChannelImpl();
        AbstractChannel baidu = new com.bririvan.sdk.channel.baidu.ChannelImpl();
        AbstractChannel gdt = new com.bririvan.sdk.channel.gdt.ChannelImpl();
        // The domob channel keeps the SDK's config, which the other channels read their slots from.
        domob.initChannelSdk(this, config);
        baidu.initChannelSdk(this, config);
        gdt.initChannelSdk(this, config);
        // This order is the order the channels are handed to BannerAdLoader; the list is
        // immutable.
        return List.of(baidu, gdt, domob);
    }

    /**
     * Runs on the main looper, posted 500 ms after onCreate.
     */
    private void loadBanner(List<AbstractChannel> channels) {
        new BannerAdLoader().loadBanner(this, new DMAdConfig(BANNER_CODE_ID), channels, new DMLoadTemplateAdListener() {
            @Override
            public void onSuccess(DMTemplateAd ad) {
                // Showing adds views, so it is moved to the UI thread; "banner shown" is logged
                // only after showBannerAd returns, and the host waits for that entry.
                runOnUiThread(() -> {
                    // getBidPrice returns the price kept in TemplateAd, 0 if none was ever set.
                    log.add("banner won at " + ad.getBidPrice() + " fen");
                    ad.showBannerAd(bannerArea);
                    log.add("banner shown");
                });
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Logged on whatever thread calls back, without a UI-thread hop; the list
                // tolerates that.
                log.add("banner failed: " + msg);
            }
        });
    }

    /**
     * An inner class so it appends to this Activity's log; the three reward callbacks do nothing,
     * as a splash grants no reward.
     */
    private class SplashEvents implements AllBidSource.AdEventCallback {
        @Override public void onShow() { log.add("splash shown"); }
        @Override public void onClick() { log.add("splash clicked"); }
        @Override public void onDismiss() { log.add("splash closed"); }
        @Override public void onReward() { }
        @Override public void onRewardVideoPlayStart() { }
        @Override public void onRewardedVideoAdPlayEnd() { }
    }
}
