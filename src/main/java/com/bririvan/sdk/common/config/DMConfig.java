/*
 * The app's init config for the SDK: the Domob app id and ad server address, the permissions the
 * channels get, and per DSP (UnionConfig.UnionDspId number) the channel's app id and its ad slots.
 */
package com.bririvan.sdk.common.config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMConfig {
    private final String appId;
    private final String serverUrl;
    private PermissionConfig permissionConfig = new PermissionConfig();
    private final Map<Integer, DspConfig> dspConfigs = new HashMap<>();

    public DMConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public PermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public DMConfig setPermissionConfig(PermissionConfig permissionConfig) {
        this.permissionConfig = permissionConfig;
        return this;
    }

    public DMConfig addDsp(int dspId, String appId, SlotConfig... slots) {
        dspConfigs.put(dspId, new DspConfig(appId, Arrays.asList(slots)));
        return this;
    }

    public DspConfig getDspConfig(int dspId) {
        return dspConfigs.get(dspId);
    }

    public static class DspConfig {
        private final String appId;
        private final List<SlotConfig> slots;

        DspConfig(String appId, List<SlotConfig> slots) {
            this.appId = appId;
            this.slots = slots;
        }

        public String getAppId() {
            return appId;
        }

        public List<SlotConfig> getSlots() {
            return slots;
        }
    }

    /**
     * One ad slot of a channel: the SDK code id and ad format (template id) it serves, the
     * channel's own code id, the init price in fen and the bid profit in percent.
     */
    public static class SlotConfig {
        private final String codeId;
        private final int templateId;
        private final String channelCodeId;
        private final String initPrice;
        private final int bidProfit;

        public SlotConfig(String codeId, int templateId, String channelCodeId, String initPrice, int bidProfit) {
            this.codeId = codeId;
            this.templateId = templateId;
            this.channelCodeId = channelCodeId;
            this.initPrice = initPrice;
            this.bidProfit = bidProfit;
        }

        public String getCodeId() {
            return codeId;
        }

        public int getTemplateId() {
            return templateId;
        }

        public String getChannelCodeId() {
            return channelCodeId;
        }

        public String getInitPrice() {
            return initPrice;
        }

        public int getBidProfit() {
            return bidProfit;
        }
    }
}
