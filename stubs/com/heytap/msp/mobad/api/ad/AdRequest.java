package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.AdInventory;

import java.util.function.BiConsumer;

/**
 * Stand-in part: what every ad kind of the ad SDK stand-in shares. Requests are served from
 * AdInventory and callbacks are posted to the main looper, as the SDK calls back; after destroyAd
 * none runs.
 */
abstract class AdRequest {
    final String posId;
    boolean destroyed;

    AdRequest(String posId) {
        this.posId = posId;
    }

    /** The slot's ad of this kind, or null once the failure callback has been posted. */
    <T> T request(Class<T> kind, BiConsumer<Integer, String> onFailed) {
        T ad = AdInventory.find(posId, kind);
        if (ad == null) {
            int code = AdInventory.errorCode();
            String msg = code == AdInventory.ERROR_NOT_INITIALISED ? "MobAdManager.init was not called" : "no ad for pos id " + posId;
            post(0, () -> onFailed.accept(code, msg));
        }
        return ad;
    }

    void post(long delayMillis, Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!destroyed) {
                callback.run();
            }
        }, delayMillis);
    }

    public void destroyAd() {
        destroyed = true;
    }
}
