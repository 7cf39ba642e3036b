/*
 * Stand-in (not the real SDK): one PtgAdSdk ad request.
 */
package com.mgmobi.adsdk.lib.model;

public class AdSlot {
    private String ptgSlotId;

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String ptgSlotId) {
            slot.ptgSlotId = ptgSlotId;
            return this;
        }

        /** Accepted; the stand-in's plain ad view fills its container whatever the size. */
        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            return this;
        }

        public Builder setAdLoadType(PtgAdLoadType loadType) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
