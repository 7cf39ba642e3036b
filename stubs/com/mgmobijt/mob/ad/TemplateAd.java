/*
 * Stand-in (not the real SDK): a loaded AdvistaSdk ad, driven through its controller proxy. Shown
 * into a container, over an Activity, or, with no argument, over the Activity it was loaded with,
 * it is the plain ad view of standin.AdViews; a reward video grants its reward when the main
 * looper runs next.
 */
package com.mgmobijt.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.mob.ad.listener.RewardAdListener;
import com.mgmobijt.mob.ad.listener.RewardInfo;

import standin.AdViews;

public class TemplateAd {
    private final AdControllerProxy proxy;

    public TemplateAd(Context context, String label, double ecpm, AdListener listener) {
        proxy = new AdControllerProxy(context, label, ecpm, listener);
    }

    public AdControllerProxy getAdControllerProxy() {
        return proxy;
    }

    public static class AdControllerProxy {
        private final Context context;
        private final String label;
        private final double ecpm;
        private final AdListener listener;
        private boolean ready = true;
    
        AdControllerProxy(Context context, String label, double ecpm, AdListener listener) {
            this.context = context;
            this.label = label;
            this.ecpm = ecpm;
            this.listener = listener;
        }

        public double getECPM() {
            return ecpm;
        }

        public boolean isReady() {
            return ready;
        }

        public void destroyAd() {
            ready = false;
        }

        public void showAd() {
            if (context instanceof Activity) {
                showAd((Activity) context);
            } else {
                listener.onShowError(4003, "no Activity to show over");
            }
        }

        public void showAd(Activity activity) {
            show(activity, null);
        }

        public void showAd(ViewGroup container) {
            show(null, container);
        }

        private void show(Activity activity, ViewGroup container) {
            if (!ready) {
                listener.onShowError(4002, label + " is not ready");
                return;
            }
            ready = false;
            Context viewContext = activity != null ? activity : container.getContext();
            AdViews.present(activity, container, label, listener::onAdClicked, listener::onAdClosed);
            listener.onAdExposure();
            if (listener instanceof RewardAdListener) {
                new Handler(Looper.getMainLooper()).post(() -> ((RewardAdListener) listener).onRewardVerify(new RewardInfo()));
            }
        }
    }
}
