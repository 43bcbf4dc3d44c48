package com.heytap.msp.mobad.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in part: the in-memory ad inventory behind the ad SDK stand-in. Nothing goes to a network.
 * Every slot (pos id) starts empty and only a test's own call to stock fills it: with one of the
 * ad records below, or with a RuntimeException that the slot's next request throws.
 */
public final class AdInventory {
    public static final int ERROR_NOT_INITIALISED = 1001;
    public static final int ERROR_NO_FILL = 1002;

    public enum RewardOutcome { REWARD, CLOSED_EARLY, PLAY_ERROR }

    public record NativeAd(String title, String desc, String clickBnText, String imgUrl, String logoUrl) { }

    public record RewardVideo(int rewardScene, RewardOutcome outcome) { }

    public record Interstitial() { }

    public record Splash(long displayMillis) { }

    private static final Map<String, Object> SLOTS = new HashMap<>();

    private AdInventory() {
    }

    public static void stock(String posId, Object ad) {
        SLOTS.put(posId, ad);
    }

    public static void clear() {
        SLOTS.clear();
    }

    /**
     * The ad of this kind that the slot serves, or null (see errorCode) before MobAdManager.init
     * or when the slot holds none.
     */
    public static <T> T find(String posId, Class<T> kind) {
        Object ad = SLOTS.get(posId);
        if (ad instanceof RuntimeException) {
            throw (RuntimeException) ad;
        }
        return MobAdManager.getInstance().appId != null && kind.isInstance(ad) ? kind.cast(ad) : null;
    }

    /** The failure code of a request that find answers with null: not initialised, or no fill. */
    public static int errorCode() {
        return MobAdManager.getInstance().appId == null ? ERROR_NOT_INITIALISED : ERROR_NO_FILL;
    }
}
