/*
 * The tracking records the SDK reports: one UnionDspTracker per channel (DSP) answer.
 */
package com.bririvan.sdk.common.proto;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnionTracker {
    private UnionTracker() {
    }

    /**
     * Every field is final, so a tracker never changes after it is built.
     */
    public static class UnionDspTracker {
        private final int dspId;
        private final String codeId;
        private final String channelCodeId;
        private final int templateId;
        private final long price;
        private final long bidPrice;
        private final long bidTs;

        public UnionDspTracker(int dspId, String codeId, String channelCodeId, int templateId, long price, long bidPrice, long bidTs) {
            this.dspId = dspId;
            this.codeId = codeId;
            this.channelCodeId = channelCodeId;
            this.templateId = templateId;
            this.price = price;
            this.bidPrice = bidPrice;
            this.bidTs = bidTs;
        }

        /**
         * Each of the seven fields becomes one key; TrackReporter puts these objects into its
         * "trackers" array.
         */
        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("dspId", dspId).put("codeId", codeId).put("channelCodeId", channelCodeId)
                    .put("templateId", templateId).put("price", price).put("bidPrice", bidPrice).put("bidTs", bidTs);
        }

        @Override
        public String toString() {
            // Only dspId, codeId and bidPrice are printed; the other four fields appear only in
            // toJson.
            return "UnionDspTracker{dspId=" + dspId + ", codeId=" + codeId + ", bidPrice=" + bidPrice + "}";
        }
    }
}
