/*
 * Stand-in (not the real SDK): the CSJ mediation manager of one ad; a destroyed ad no longer
 * shows.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationSplashManager {
    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
