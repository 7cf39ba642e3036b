/*
 * Stand-in (not the real SDK): one AdGainSdk ad request, by code id. Its load answers from
 * standin.AdInventory, later on the main looper, with the bid price as a whole number.
 */
package com.mgmobisdk.api;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import standin.AdInventory;

public class AdRequest {
    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    void load(IntConsumer onFill, Consumer<AdError> onError) {
        AdInventory.load(codeId, new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                onFill.accept((int) Double.parseDouble(ecpm));
            }

            @Override
            public void onNoFill(String message) {
                onError.accept(new AdError(AdInventory.NO_FILL_CODE, message));
            }
        });
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
