package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's splash ad callbacks (an ad service, not rebuilt).
 */
public interface ISplashAdListener {
    void onAdShow();

    void onAdShow(String transportData);

    @Deprecated
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdDismissed();
}
