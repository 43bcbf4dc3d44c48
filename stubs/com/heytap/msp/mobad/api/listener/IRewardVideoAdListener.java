package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's reward video callbacks (an ad service, not rebuilt).
 */
public interface IRewardVideoAdListener {
    void onAdSuccess();

    @Deprecated
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick(long clickAreaType);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose(long position);

    void onVideoPlayError(String msg);

    void onReward(Object... args);

    void onLandingPageOpen();

    void onLandingPageClose();
}
