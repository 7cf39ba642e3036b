/*
 * Stand-in (not the real SDK): one CSJ ad request. Only the code id matters to the stand-in; the
 * sizes, orientation, user id and extra are accepted as the callers set them.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setExt(String ext) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
