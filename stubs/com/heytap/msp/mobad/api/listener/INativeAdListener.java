package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's base of native ad listeners; nothing calls a member of it (an ad service, not rebuilt).
 */
public interface INativeAdListener {
}
