package com.WelvaRio.EarthFriend;

import android.content.Context;

/**
 * Converts sizes for the native ad views.
 */
public final class DisplayUtil {

    /**
     * Pixels to density-independent pixels, rounded: 1516 px on a density of 2.0 gives 758.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
