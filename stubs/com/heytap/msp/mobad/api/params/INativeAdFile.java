package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the ad SDK's native ad image file (an ad service, not rebuilt).
 */
public interface INativeAdFile {
    String getUrl();
}
