/*
 * Adapts one ad SDK, configured through BDAdConfig, to the AbstractChannel contract.
 * initChannelSdk stores the DMConfig, parses the platform ad config and starts the SDK. Each load
 * method builds a ChannelAdTracker, lets addConfig fill it from the request's code id, and hands
 * it to a per-format loader. Init state lives in static fields shared by every instance, and the
 * flag changes only in the SDK's init callbacks. Feed, interaction and reward video requests
 * re-parse the config and refuse to load until that flag is true, starting initChannel instead.
 * The load methods report failure through the listener's cancel callback rather than throwing.
 */
package com.bririvan.sdk.channel.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bririvan.sdk.baidu.FeedAdLoader;
import com.bririvan.sdk.baidu.InteractionAdLoader;
import com.bririvan.sdk.baidu.RewardVideoAdLoader;
import com.bririvan.sdk.baidu.SplashAdLoader;
import com.bririvan.sdk.baidulog.AdLogger;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.report.EventReporter;

public class ChannelImpl extends AbstractChannel {

    // 静态公共变量
    public static DMConfig dmConfig;
    // 初始化
    public static boolean initialized;


    /**
     * Reads the static flag, so it stays false until the SDK's success callback has run.
     */
    @Override
    public boolean checkInit() {
        return ChannelImpl.initialized;
    }


    /**
     * 静态设置 Init
     */
    public static boolean setInitialized(boolean initialized) {
        // Returns the value just stored, so the result always equals the argument.
        ChannelImpl.initialized = initialized;
        return ChannelImpl.initialized;
    }


    @Override
    public int getDspId() {
        // Uses the proto enum number of UNION_BAIDU as this channel's id.
        return UnionConfig.UnionDspId.UNION_BAIDU.getNumber();
    }

    @Override
    public boolean sdkExists() {
        try {
            // Probes for the SDK's config class by name. Class.forName also initializes the class,
            // and catching Throwable covers a missing class as well as linkage or initializer
            // errors; all of these report false.
            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }


    @Override
    public void initChannelSdk(final Context context, DMConfig config) {
        // Returns early when either argument is null, so dmConfig is not set and the SDK is not
        // started.
        if (context == null || config == null) {
            return;
        }
        try {
            // Stored before initChannel runs, because initChannel reads it to apply the permission
            // flags.
            this.dmConfig = config;
            // 初始化 配置解析
            initPlatformAdConfig();
            // 初始化
            initChannel(context);
        } catch (Throwable t) {
            // Failures in parsing or SDK start are only logged. The caller gets no signal, and
            // initialized keeps whatever value it had.
            AdLogger.error(t + "");
        }
    }

    @Override
    public void loadChannelSplashAd(final Context context, final DMAdConfig dmAdConfig, ChannelAdLoadListener channelRequestListener) {
        try {
            AdLogger.info("开始处理开屏请求");
            ChannelAdTracker channelAdTracker = new ChannelAdTracker();
            // Tags the tracker with a fixed template id before addConfig receives it together with
            // the request's code id.
            channelAdTracker.setTemplateId(60002);
            // The splash path neither re-parses the config nor checks initialized. It relies only
            // on addConfig leaving a channel code id on the tracker.
            super.addConfig(channelAdTracker, dmAdConfig.getCodeId(), "请求开屏广告()->");
            // An empty channel code id cancels the request with an empty reason instead of calling
            // the loader.
            if (!TextUtils.isEmpty(channelAdTracker.getChannelCodeId())) {
                SplashAdLoader splashAdLoader = new SplashAdLoader();
                splashAdLoader.load(context, channelAdTracker, channelRequestListener);
            } else {
                if (channelRequestListener != null) {
                    channelRequestListener.onLoadCancel("");
                }
            }
        } catch (Throwable e) {
            // A null dmAdConfig or an exception from the loader ends up here and becomes a cancel
            // whose reason carries the exception text.
            if (channelRequestListener != null) {
                channelRequestListener.onLoadCancel("请求开屏广告出现异常 :" + e);
            }
        }

    }

    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener channelRequestListener) {
        try {
            // Re-parses the platform config on every request, so appId and platformConfigs are
            // checked against the latest parse.
            initPlatformAdConfig();

            // Requires a non-empty appId and at least one platform config; otherwise the request
            // is cancelled without touching the SDK.
            if (TextUtils.isEmpty(appId) || platformConfigs == null || platformConfigs.size() <= 0) {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }

            // Switches to the application context before it reaches initChannel or the loader. A
            // null context throws here, and the catch turns that into a cancel.
            context = context.getApplicationContext();
            // While init has not succeeded, this request is cancelled and initChannel is started
            // so that a later request can load. The current request is not retried.
            if (!initialized) {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("渠道未初始化成功");
                }
                // 渠道初始化
                initChannel(context);
                return;
            }
            ChannelAdTracker channelAdTracker = new ChannelAdTracker();
            channelAdTracker.setTemplateId(20005);
            super.addConfig(channelAdTracker, dmAdConfig.getCodeId(), "");

            if (!TextUtils.isEmpty(channelAdTracker.getChannelCodeId())) {
                FeedAdLoader feedAdLoader = new FeedAdLoader();
                feedAdLoader.load(context, channelAdTracker, channelRequestListener);
            } else {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("");
                }
            }
        } catch (Throwable e) {
            if (channelRequestListener != null) {
                channelRequestListener.onCancel("" + e);
            }
        }
    }

    @Override
    public void loadChannelInteractionAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener channelRequestListener) {
        try {
            // Follows the same gate order as loadChannelFeedAd: config check, then application
            // context, then init check, then tracker and loader.
            initPlatformAdConfig();
            if (TextUtils.isEmpty(appId) || platformConfigs == null || platformConfigs.size() <= 0) {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }
            context = context.getApplicationContext();
            if (!initialized) {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("渠道未初始化成功");
                }
                // 渠道初始化
                initChannel(context);
                return;
            }
            ChannelAdTracker channelAdTracker = new ChannelAdTracker();
            channelAdTracker.setTemplateId(50001);
            super.addConfig(channelAdTracker, dmAdConfig.getCodeId(), "");

            if (!TextUtils.isEmpty(channelAdTracker.getChannelCodeId())) {
                InteractionAdLoader interactionAdLoader = new InteractionAdLoader();
                interactionAdLoader.load(context, channelAdTracker, channelRequestListener);
            } else {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("");
                }
            }
        } catch (Throwable e) {
            if (channelRequestListener != null) {
                channelRequestListener.onCancel("" + e);
            }
        }
    }

    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdLoadListener channelRequestListener) {
        try {
            initPlatformAdConfig();

            if (TextUtils.isEmpty(appId) || platformConfigs == null || platformConfigs.size() <= 0) {
                if (channelRequestListener != null) {
                    channelRequestListener.onLoadCancel("渠道参数配置获取为空");
                }
                return;
            }
            context = context.getApplicationContext();
            if (!initialized) {
                if (channelRequestListener != null) {
                    channelRequestListener.onLoadCancel("渠道未初始化成功");
                }
                // 渠道初始化
                initChannel(context);
                return;
            }
            ChannelAdTracker channelAdTracker = new ChannelAdTracker();
            // Orientation picks the template: a vertical context gives 10002, any other gives
            // 70001. The tracker carries that id into addConfig and the loader.
            if (OpenUtils.isVertical(context)) {
                channelAdTracker.setTemplateId(10002);
            } else {
                channelAdTracker.setTemplateId(70001);
            }

            super.addConfig(channelAdTracker, dmAdConfig.getCodeId(), "");
            if (!TextUtils.isEmpty(channelAdTracker.getChannelCodeId())) {
                RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader();
                // Unlike the other loaders, the reward video loader also receives dmAdConfig
                // itself.
                rewardVideoAdLoader.load(context, channelAdTracker, dmAdConfig, channelRequestListener);
            } else {
                if (channelRequestListener != null) {
                    channelRequestListener.onLoadCancel("");
                }
            }
        } catch (Throwable e) {
            if (channelRequestListener != null) {
                channelRequestListener.onLoadCancel("" + e);
            }
        }
    }


    @Override
    public void initChannel(Context context) {
        try {
            // Without an appId nothing happens: the SDK is not initialized and the flag keeps its
            // current value.
            if (!TextUtils.isEmpty(appId)) {
                // Builds the SDK config with the appId and a listener whose callbacks are the only
                // writers of initialized. On success, the listener also reports this channel's dsp
                // id to EventReporter.
                new BDAdConfig.Builder().setAppsid(appId).setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        setInitialized(true);
                        AdLogger.info("");
                        EventReporter.getInstance().onChannelInitSuccess(UnionConfig.UnionDspId.UNION_BAIDU.getNumber());
                    }

                    @Override
                    public void fail() {
                        // A failure clears the flag, so gated load requests go back to cancelling
                        // and re-triggering initChannel.
                        setInitialized(false);
                        AdLogger.error("");
                    }
                }).build(context).init();

                // 设置权限
                if (dmConfig != null) {
                    // Permission flags are applied after init() has been called. They are skipped
                    // when no DMConfig was stored or it holds no PermissionConfig.
                    PermissionConfig permissionConfig = dmConfig.getPermissionConfig();
                    if (permissionConfig != null) {
                        MobadsPermissionSettings.setPermissionReadDeviceID(permissionConfig.isCanGetAndroidId());
                        MobadsPermissionSettings.setPermissionLocation(permissionConfig.isCanGetLocation());
                        MobadsPermissionSettings.setPermissionStorage(permissionConfig.isCanUseStorage());
                        MobadsPermissionSettings.setPermissionAppList(permissionConfig.isCanGetAppList());
                        // The flag is inverted: allowing personal recommendation turns ad limiting
                        // off, and disallowing it turns limiting on.
                        MobadsPermissionSettings.setLimitPersonalAds(!permissionConfig.isUsePersonalRecommend());
                    }
                }
            }
        } catch (Throwable e) {
            // Errors from building or initializing the SDK, or from applying permissions, are only
            // logged.
            AdLogger.error(e + "");
        }
    }
}
