/*
 * The MGHX network's native helpers; the banner source asks it for the screen width in dp.
 */
package com.elrinor.core.natives;

import android.content.Context;
import android.util.DisplayMetrics;

public final class MGHXNativeBidSource {
    private MGHXNativeBidSource() {
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }
}
