/*
 * What the app lets the ad channels collect, passed on to each channel's SDK at init.
 */
package com.bririvan.sdk.common.config;

/**
 * All six flags start false, so a fresh PermissionConfig, like the one DMConfig creates, grants
 * nothing until set. Each setter returns this for chaining, e.g. new
 * PermissionConfig().setCanGetOAID(true).setCanUseStorage(true).
 */
public class PermissionConfig {
    private boolean canGetAndroidId;
    private boolean canGetOAID;
    private boolean canGetLocation;
    private boolean canUseStorage;
    private boolean canGetAppList;
    private boolean usePersonalRecommend;

    public boolean isCanGetAndroidId() {
        return canGetAndroidId;
    }

    public PermissionConfig setCanGetAndroidId(boolean canGetAndroidId) {
        this.canGetAndroidId = canGetAndroidId;
        return this;
    }

    public boolean isCanGetOAID() {
        return canGetOAID;
    }

    public PermissionConfig setCanGetOAID(boolean canGetOAID) {
        this.canGetOAID = canGetOAID;
        return this;
    }

    public boolean isCanGetLocation() {
        return canGetLocation;
    }

    public PermissionConfig setCanGetLocation(boolean canGetLocation) {
        this.canGetLocation = canGetLocation;
        return this;
    }

    public boolean isCanUseStorage() {
        return canUseStorage;
    }

    public PermissionConfig setCanUseStorage(boolean canUseStorage) {
        this.canUseStorage = canUseStorage;
        return this;
    }

    public boolean isCanGetAppList() {
        return canGetAppList;
    }

    public PermissionConfig setCanGetAppList(boolean canGetAppList) {
        this.canGetAppList = canGetAppList;
        return this;
    }

    public boolean isUsePersonalRecommend() {
        return usePersonalRecommend;
    }

    public PermissionConfig setUsePersonalRecommend(boolean usePersonalRecommend) {
        this.usePersonalRecommend = usePersonalRecommend;
        return this;
    }
}
