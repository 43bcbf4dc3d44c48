package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's interstitial ad callbacks (an ad service, not rebuilt).
 */
public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    @Deprecated
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);
}
