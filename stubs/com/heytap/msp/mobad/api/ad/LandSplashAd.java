package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.AdInventory;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the ad SDK's landscape splash ad (an ad service, not rebuilt): the constructor makes
 * the request; a stocked ad is shown, then dismissed after its display time.
 */
public class LandSplashAd extends AdRequest {
    public LandSplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(posId);
        AdInventory.Splash ad = request(AdInventory.Splash.class, listener::onAdFailed);
        if (ad != null) {
            post(0, listener::onAdShow);
            post(ad.displayMillis(), listener::onAdDismissed);
        }
    }
}
