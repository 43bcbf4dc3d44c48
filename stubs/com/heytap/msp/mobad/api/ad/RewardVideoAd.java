package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.AdInventory;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * Stand-in for the ad SDK's reward video ad (an ad service, not rebuilt): a stocked video is ready
 * after loadAd, and showAd plays it once to its stocked outcome; showing with none ready is a play
 * error.
 */
public class RewardVideoAd extends AdRequest {
    private final IRewardVideoAdListener listener;
    private AdInventory.RewardVideo video;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        AdInventory.RewardVideo loaded = request(AdInventory.RewardVideo.class, listener::onAdFailed);
        if (loaded != null) {
            post(0, () -> {
                video = loaded;
                ready = true;
                listener.onAdSuccess();
            });
        }
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public int getRewardScene() {
        return video == null ? 0 : video.rewardScene();
    }

    public void showAd() {
        if (!isReady()) {
            post(0, () -> listener.onVideoPlayError("no video ready"));
            return;
        }
        ready = false;
        post(0, () -> {
            if (video.outcome() == AdInventory.RewardOutcome.PLAY_ERROR) {
                listener.onVideoPlayError("play error");
                return;
            }
            listener.onVideoPlayStart();
            if (video.outcome() == AdInventory.RewardOutcome.CLOSED_EARLY) {
                listener.onVideoPlayClose(0);
            } else {
                listener.onVideoPlayComplete();
                listener.onReward();
            }
        });
    }
}
