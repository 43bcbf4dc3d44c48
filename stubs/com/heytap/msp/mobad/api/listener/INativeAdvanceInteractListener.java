package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's native ad exposure and click callbacks (an ad service, not rebuilt).
 */
public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();

    void onError(int code, String msg);
}
