package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's entry point (an ad service, not rebuilt): init records the app id and
 * logs it; until it is called every ad request fails.
 */
public final class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        this.appId = appId;
        Log.i("MobAdManager", "init appId=" + appId + " debug=" + params.debug);
    }
}
