package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.AdInventory;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/**
 * Stand-in for the ad SDK's interstitial ad (an ad service, not rebuilt): a stocked ad is ready
 * after loadAd, and showAd shows it once, then closes it.
 */
public class InterstitialAd extends AdRequest {
    private IInterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String posId) {
        super(posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (request(AdInventory.Interstitial.class, listener::onAdFailed) != null) {
            post(0, () -> {
                ready = true;
                listener.onAdReady();
            });
        }
    }

    public void showAd() {
        if (ready) {
            ready = false;
            post(0, listener::onAdShow);
            post(0, listener::onAdClose);
        }
    }
}
