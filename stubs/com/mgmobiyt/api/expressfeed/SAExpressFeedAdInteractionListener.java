/*
 * Stand-in (not the real SDK): an SAAllianceAdSdk express feed ad's events.
 */
package com.mgmobiyt.api.expressfeed;

import android.view.View;

public interface SAExpressFeedAdInteractionListener {
    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRenderSuccess(View view);

    void onRenderFail(int code, String message);
}
