/*
 * What a bid source tells about its ad request: slot, network, app, network SDK version and the
 * device's identifiers.
 */
package com.elrinor.core.utils.model;

import com.elrinor.core.utils.AdChannel;

/**
 * Every field is final and set once by the constructor, with getters only and no checks, so null
 * values are kept and returned as they were passed.
 */
public class AdInfoBean {
    private final String slotId;
    private final AdChannel channel;
    private final String appId;
    private final String sdkVersion;
    private final String oaid;
    private final String androidId;

    /**
     * The arguments follow the field order, with the two device identifiers last, oaid before
     * androidId.
     */
    public AdInfoBean(String slotId, AdChannel channel, String appId, String sdkVersion, String oaid, String androidId) {
        this.slotId = slotId;
        this.channel = channel;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.oaid = oaid;
        this.androidId = androidId;
    }

    public String getSlotId() {
        return slotId;
    }

    public AdChannel getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidId() {
        return androidId;
    }
}
