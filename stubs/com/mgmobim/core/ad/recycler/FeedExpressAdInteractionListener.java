/*
 * Stand-in (not the real SDK): an MGMM feed ad's events and render result.
 */
package com.mgmobim.core.ad.recycler;

import com.mgmobim.core.loader.InteractionListener;

public interface FeedExpressAdInteractionListener extends InteractionListener {
    void onRenderError(int code, String message);

    void onRenderSuccess();
}
