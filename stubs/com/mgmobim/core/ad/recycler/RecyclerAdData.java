/*
 * Stand-in (not the real SDK): one loaded MGMM feed ad. getExpressAdView renders it, once, as the
 * plain ad view of standin.AdViews.
 */
package com.mgmobim.core.ad.recycler;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.mgmobim.core.ad.MgmsAd;

public class RecyclerAdData extends MgmsAd {
    private View view;

    public RecyclerAdData(String pid, String ecpm) {
        super(pid, ecpm);
    }

    public void setExpressAdInteractionListener(FeedExpressAdInteractionListener listener) {
        setInteractionListener(listener);
    }

    public View getExpressAdView(Context context) {
        if (view == null) {
            view = getView(context);
            ((FeedExpressAdInteractionListener) listener).onRenderSuccess();
        }
        return view;
    }

    public void sendWinNotice(int secondPrice) {
        Log.d("MgmsAdSdk", "win notice " + pid + " secondPrice=" + secondPrice);
    }

    public void sendLossNotice(int winPrice) {
        Log.d("MgmsAdSdk", "loss notice " + pid + " winPrice=" + winPrice);
    }
}
