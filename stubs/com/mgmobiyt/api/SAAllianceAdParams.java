/*
 * Stand-in (not the real SDK): one SAAllianceAdSdk ad request. Only the position id matters to
 * the stand-in; the rest is accepted as the sources set it.
 */
package com.mgmobiyt.api;

public class SAAllianceAdParams {
    private String posId;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setMute(boolean mute) {
    }

    public void setImageAcceptedWidth(int width) {
    }

    public void setImageAcceptedHeight(int height) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }
}
