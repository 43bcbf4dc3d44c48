/*
 * Abstract base adding no members; concrete subclasses supply the INativeAdListener callbacks.
 */
package com.WelvaRio.EarthFriend;

import com.heytap.msp.mobad.api.listener.INativeAdListener;

public abstract class NativeAdListener implements INativeAdListener
{
}
