/*
 * Stand-in (not the real SDK): loads an AdGainSdk native ad.
 */
package com.mgmobisdk.api;

import java.util.Collections;

public class NativeUnifiedAd {
    private final AdRequest request;
    private final NativeAdLoadListener listener;

    public NativeUnifiedAd(AdRequest request, NativeAdLoadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        request.load(price -> listener.onAdLoad(Collections.singletonList(new NativeAdData(request.getCodeId(), price))),
                listener::onAdError);
    }
}
