/*
 * What the app asks for in one ad request: the SDK code id, the view size in dp (0 leaves a side
 * to the screen), and for reward videos the user id and extra data.
 */
package com.bririvan.sdk.common.config;

public class DMAdConfig {
    private final String codeId;
    private float viewWidth;
    private float viewHeight;
    private String userId;
    private String extra;

    public DMAdConfig(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public DMAdConfig setViewSize(float viewWidth, float viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public DMAdConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public DMAdConfig setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
