/*
 * Stand-in (not the real SDK): where the MGMM network's AdSdk keeps the application context once
 * it is initialised.
 */
package com.mgmobim.base;

import android.content.Context;

public final class a {
    public static Context context;

    private a() {
    }
}
