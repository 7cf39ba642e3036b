/*
 * Stand-in (not the real SDK): a GDT ad's load, render and display events.
 */
package com.qq.e.ads;

import com.qq.e.comm.util.AdError;

public interface ADListener {
    void onADLoad();

    void onRenderSuccess();

    void onNoAD(AdError error);

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
