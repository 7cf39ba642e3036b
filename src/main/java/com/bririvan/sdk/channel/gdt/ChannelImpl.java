/*
 * Adapts the GDTAdSdk channel to AbstractChannel. initChannelSdk stores the DMConfig and parses
 * the platform ad config, then initChannel applies privacy settings through GlobalSetting and
 * starts the SDK. Each load method builds a ChannelAdTracker with a template id, lets addConfig
 * fill in a channel code id from the request's code id, and passes the tracker to a per-format
 * loader. The static initialized flag, shared by all instances, is written only by the start
 * callbacks. Feed, interaction, reward video and banner loads cancel and re-run initChannel until
 * the flag is true, while splash loads skip that check.
 */
package com.bririvan.sdk.channel.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.gdt.BannerAdLoader;
import com.bririvan.sdk.gdt.FeedAdLoader;
import com.bririvan.sdk.gdt.InteractionAdLoader;
import com.bririvan.sdk.gdt.RewardVideoAdLoader;
import com.bririvan.sdk.gdt.SplashAdLoader;
import com.bririvan.sdk.gdtlog.ChannelLogger;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.report.EventReporter;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class ChannelImpl extends AbstractChannel {
    // 静态公共变量
    public static DMConfig dmConfig;
    // 初始化
    public static boolean initialized;


    @Override
    public boolean checkInit() {
        // Reads false until onStartSuccess has run.
        return initialized;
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
        // Uses the proto enum number of UNION_GDT as this channel's id.
        return UnionConfig.UnionDspId.UNION_GDT.getNumber();
    }

    @Override
    public boolean sdkExists() {
        try {
            // Probes for GDTAdSdk by name. Catching Throwable turns a missing class as well as
            // linkage or initializer errors into false.
            Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 初始化
     */
    @Override
    public void initChannelSdk(Context context, DMConfig config) {
        try {
            // Stored before initChannel runs. A null config is stored as null, which makes
            // initChannel return without starting the SDK.
            this.dmConfig = config;
            // 初始化 配置解析
            initPlatformAdConfig();
            // 初始化
            initChannel(context);
        } catch (Throwable t) {
            // Any failure is only logged; the caller is not told and the flag keeps its current
            // value.
            ChannelLogger.error(t + "");
        }
    }


    /**
     * 请求开屏广告
     */
    @Override
    public void loadChannelSplashAd(final Context context, final DMAdConfig dmAdConfig, ChannelAdLoadListener channelRequestListener) {
        try {
            ChannelLogger.info("开始处理开屏请求");
            ChannelAdTracker channelAdTracker = new ChannelAdTracker();
            // Fixed template id for splash. This path neither re-parses the config nor checks
            // initialized before calling addConfig.
            channelAdTracker.setTemplateId(60002);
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
            // A null dmAdConfig or an exception from the loader becomes a cancel whose reason
            // includes the exception.
            if (channelRequestListener != null) {
                channelRequestListener.onLoadCancel("请求开屏广告出现异常 :" + e);
            }
        }
    }

    /**
     * 请求 Feed 广告
     */
    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener channelRequestListener) {
        try {
            // Re-parses the platform config on each request, so appId and platformConfigs are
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
            // Until the start callback succeeds, the request is cancelled and initChannel is
            // re-run. The request itself is not retried, so the caller must ask again. The context
            // is passed on as given; only initWithoutStart converts it to the application context.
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


    /**
     * 请求 插屏广告
     */
    @Override
    public void loadChannelInteractionAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener channelRequestListener) {
        try {
            // Follows the same gate order as loadChannelFeedAd: re-parse, config check, init
            // check, then tracker and loader.
            initPlatformAdConfig();
            if (TextUtils.isEmpty(appId) || platformConfigs == null || platformConfigs.size() <= 0) {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }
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


    /**
     * 请求 激励视频广告
     */
    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdLoadListener channelRequestListener) {
        try {
            // Applies the same config and init gates as the other formats, but reports them
            // through onLoadCancel on the load listener.
            initPlatformAdConfig();

            if (TextUtils.isEmpty(appId) || platformConfigs == null || platformConfigs.size() <= 0) {
                if (channelRequestListener != null) {
                    channelRequestListener.onLoadCancel("渠道参数配置获取为空");
                }
                return;
            }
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


    /**
     * 请求 banner 广告
     */
    @Override
    public void loadChannelBannerAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener channelRequestListener) {
        try {
            // Banner requests pass through the same re-parse, config check and init check as feed
            // requests.
            initPlatformAdConfig();
            if (TextUtils.isEmpty(appId) || platformConfigs == null || platformConfigs.size() <= 0) {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }
            if (!initialized) {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("渠道未初始化成功");
                }
                // 渠道初始化
                initChannel(context);
                return;
            }
            ChannelAdTracker channelAdTracker = new ChannelAdTracker();

            // Fixed template id for banner, set before addConfig receives the tracker.
            channelAdTracker.setTemplateId(40001);

            super.addConfig(channelAdTracker, dmAdConfig.getCodeId(), "");

            if (!TextUtils.isEmpty(channelAdTracker.getChannelCodeId())) {
                BannerAdLoader bannerAdLoader = new BannerAdLoader();
                bannerAdLoader.load(context, channelAdTracker, channelRequestListener);
            } else {
                if (channelRequestListener != null) {
                    channelRequestListener.onCancel("");
                }
            }
        } catch (Throwable e) {
            if (channelRequestListener != null) {
                // Banner errors get a descriptive prefix in the cancel reason, whereas feed,
                // interaction and reward errors pass only the exception text.
                channelRequestListener.onCancel("请求Banner广告出现异常 :" + e);
            }
        }
    }


    @Override
    public void initChannel(Context context) {
        try {
            // Requires both an appId and a stored dmConfig. Without either, the SDK is neither
            // configured nor started and the flag keeps its value.
            if (!TextUtils.isEmpty(appId)) {
                if (dmConfig != null) {
                    // A null PermissionConfig makes the next lines throw. The catch below logs it,
                    // and the SDK is not started.
                    PermissionConfig permissionConfig = dmConfig.getPermissionConfig();
                    // Consent map for GlobalSetting: android_id follows isCanGetAndroidId and
                    // device_id follows isCanGetOAID.
                    Map<String, Boolean> map = new HashMap<>();
                    map.put("android_id", permissionConfig.isCanGetAndroidId());
                    map.put("device_id", permissionConfig.isCanGetOAID());

                    // 设置权限
                    GlobalSetting.setAgreeReadPrivacyInfo(map);
                    // 设置 是否开启推荐
                    GlobalSetting.setPersonalizedState(permissionConfig.isUsePersonalRecommend() ? 0 : 1);
                    // 设置 是否允许收集应用安装状态
                    GlobalSetting.setEnableCollectAppInstallStatus(permissionConfig.isCanGetAppList());

                    // All GlobalSetting calls above run before initWithoutStart and start, so they
                    // are in place when the SDK begins. The personalized state is 0 when personal
                    // recommendation is allowed and 1 when it is not.
                    GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
                    // start reports back through OnStartListener. onStartSuccess is the only place
                    // the flag becomes true, and it also reports this channel's dsp id to
                    // EventReporter.
                    GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                        @Override
                        public void onStartSuccess() {
                            ChannelLogger.debug("");
                            setInitialized(true);
                            EventReporter.getInstance().onChannelInitSuccess(UnionConfig.UnionDspId.UNION_GDT.getNumber());
                        }

                        @Override
                        public void onStartFailed(Exception e) {
                            ChannelLogger.error(e + "");
                            // A failed start clears the flag, so gated loads keep cancelling and
                            // re-running initChannel.
                            setInitialized(false);
                        }
                    });
                }
            }
        } catch (Throwable t) {
            // Errors are only logged, including a null context reaching getApplicationContext.
            ChannelLogger.error(t + "");
        }
    }
}
