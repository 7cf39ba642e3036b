/*
 * Stand-in (not the real SDK): one MGMM AdSdk ad request.
 */
package com.mgmobim.core.ad;

public class MgmsAdSlot {
    private String pid;
    private int fetchCount = 1;

    public String getPid() {
        return pid;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public static class Builder {
        private final MgmsAdSlot slot = new MgmsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setFetchCount(int fetchCount) {
            slot.fetchCount = fetchCount;
            return this;
        }

        public Builder setIsHideSkipBtn(boolean hideSkipButton) {
            return this;
        }

        /** Accepted; the stand-in's ads always come rendered. */
        public Builder setAutoRender(boolean autoRender) {
            return this;
        }

        public MgmsAdSlot build() {
            return slot;
        }
    }
}
