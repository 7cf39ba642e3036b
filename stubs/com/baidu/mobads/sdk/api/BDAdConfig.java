/*
 * Stand-in (not the real SDK) for the Baidu SDK's init: built with an app id (appsid) and an init
 * listener; init answers later on the main looper, and fails without an app id.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.AdInventory;

public class BDAdConfig {
    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private final String appsid;
    private final BDAdInitListener listener;

    private BDAdConfig(String appsid, BDAdInitListener listener) {
        this.appsid = appsid;
        this.listener = listener;
    }

    public void init() {
        AdInventory.answerInit(listener::success, listener::fail, appsid);
    }

    public static class Builder {
        private String appsid;
        private BDAdInitListener listener;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid, listener);
        }
    }
}
