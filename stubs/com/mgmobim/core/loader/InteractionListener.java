/*
 * Stand-in (not the real SDK): an MGMM ad's events.
 */
package com.mgmobim.core.loader;

public interface InteractionListener {
    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
