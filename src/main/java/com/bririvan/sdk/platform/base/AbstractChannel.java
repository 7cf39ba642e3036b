/*
 * One ad channel (DSP) of the mediation SDK. A channel reads its app id and ad slots from the
 * SDK's config (initPlatformAdConfig), fills a request's tracker from the slot that serves the
 * code id (addConfig), and loads each ad format; a channel without banners cancels them.
 */
package com.bririvan.sdk.platform.base;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.dispatch.AdDispatcher;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

import java.util.List;

public abstract class AbstractChannel {
    protected String appId;
    protected List<DMConfig.SlotConfig> platformConfigs;

    public abstract int getDspId();

    public abstract boolean sdkExists();

    public abstract void initChannelSdk(Context context, DMConfig config);

    /** A channel with no SDK of its own to start is always ready. */
    public boolean checkInit() {
        return true;
    }

    public void initChannel(Context context) {
    }

    public String name() {
        return UnionConfig.UnionDspId.forNumber(getDspId()).name();
    }

    /** The channel's name, as the loaders' log lines show it. */
    @Override
    public String toString() {
        return name();
    }

    public abstract void loadChannelSplashAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener listener);

    public abstract void loadChannelFeedAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener listener);

    public abstract void loadChannelInteractionAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener listener);

    public abstract void loadChannelRewardVideoAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdLoadListener listener);

    public void loadChannelBannerAd(Context context, DMAdConfig dmAdConfig, boolean isCacheAd, ChannelAdRequestListener listener) {
        if (listener != null) {
            listener.onCancel(name() + "渠道没有Banner广告");
        }
    }

    /** Reads this channel's app id and slots from the SDK's config; both are null without one. */
    protected void initPlatformAdConfig() {
        DMConfig config = AdDispatcher.getInstance().getConfig();
        DMConfig.DspConfig dspConfig = config == null ? null : config.getDspConfig(getDspId());
        appId = dspConfig == null ? null : dspConfig.getAppId();
        platformConfigs = dspConfig == null ? null : dspConfig.getSlots();
    }

    /**
     * Copies the slot that serves codeId in the tracker's format (template id) into the tracker;
     * without one the tracker's channel code id stays empty.
     */
    protected void addConfig(ChannelAdTracker tracker, String codeId, String msg) {
        tracker.setDspId(getDspId());
        tracker.setCodeId(codeId);
        if (platformConfigs != null) {
            for (DMConfig.SlotConfig slot : platformConfigs) {
                if (slot.getCodeId().equals(codeId) && slot.getTemplateId() == tracker.getTemplateId()) {
                    tracker.setChannelCodeId(slot.getChannelCodeId());
                    tracker.setInitPrice(slot.getInitPrice());
                    tracker.setBidProfit(slot.getBidProfit());
                    return;
                }
            }
        }
        Logger.debug(msg + name() + "->没有代码位 " + codeId + " 模板 " + tracker.getTemplateId() + " 的配置");
    }
}
