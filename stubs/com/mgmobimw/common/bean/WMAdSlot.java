/*
 * Stand-in (not the real SDK): one WMAdSdk ad request. Its load answers from standin.AdInventory
 * by the slot id, later on the main looper.
 */
package com.mgmobimw.common.bean;

import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import standin.AdInventory;

public class WMAdSlot {
    private String slotId;

    public String getSlotId() {
        return slotId;
    }

    public void load(DoubleConsumer onFill, Consumer<String> onNoAd) {
        AdInventory.load(slotId, new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                onFill.accept(Double.parseDouble(ecpm));
            }

            @Override
            public void onNoFill(String message) {
                onNoAd.accept(message);
            }
        });
    }

    public static class Builder {
        private final WMAdSlot slot = new WMAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public WMAdSlot builder() {
            return slot;
        }
    }
}
