/*
 * Stand-in (not the real SDK): an MGMM splash's events, with its countdown.
 */
package com.mgmobim.core.ad.splash;

import com.mgmobim.core.loader.InteractionListener;

public interface SplashInteractionListener extends InteractionListener {
    void onTimeOver();

    void onSkip();

    void onTick(long millisUntilFinished);
}
