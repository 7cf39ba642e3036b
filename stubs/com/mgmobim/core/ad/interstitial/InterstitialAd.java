/*
 * Stand-in (not the real SDK): a loaded MGMM interstitial; shown over the activity's content.
 */
package com.mgmobim.core.ad.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.mgmobim.core.ad.MgmsAd;

public class InterstitialAd extends MgmsAd {
    public InterstitialAd(String pid, String ecpm) {
        super(pid, ecpm);
    }

    public void showAd(Activity activity) {
        showAd((ViewGroup) activity.findViewById(android.R.id.content));
    }
}
