/*
 * Stand-in (not the real SDK): one AdvistaSdk ad request. Only the sposId matters to the
 * stand-in; the rest is accepted as the sources set it.
 */
package com.mgmobijt.sdk;

public class AdLoadParams {
    private String sposId;

    public String getSposId() {
        return sposId;
    }

    public static class Builder {
        private final AdLoadParams params = new AdLoadParams();

        public Builder setSposId(String sposId) {
            params.sposId = sposId;
            return this;
        }

        public Builder setMute(boolean mute) {
            return this;
        }

        public Builder setShakeButton(boolean shakeButton) {
            return this;
        }

        public Builder setLoadTimeOut(int timeoutMillis) {
            return this;
        }

        public AdLoadParams build() {
            return params;
        }
    }
}
