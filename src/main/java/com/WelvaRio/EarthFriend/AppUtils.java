package com.WelvaRio.EarthFriend;

import android.content.Context;

/**
 * App information that the main screens look up resources and store pages by.
 */
public final class AppUtils {

    /**
     * The package name of this app, in which its layouts and ids are found by name.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
