package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.AdInventory;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad (an ad service, not rebuilt): loadAd gives one ad made from
 * the slot's stocked NativeAd, valid until destroyAd.
 */
public class NativeAdvanceAd extends AdRequest {
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.NativeAd ad = request(AdInventory.NativeAd.class, listener::onAdFailed);
        if (ad != null) {
            INativeAdvanceData data = new Data(ad);
            post(0, () -> listener.onAdSuccess(Collections.singletonList(data)));
        }
    }

    private class Data implements INativeAdvanceData {
        private final AdInventory.NativeAd ad;
        private INativeAdvanceInteractListener interactListener;

        Data(AdInventory.NativeAd ad) {
            this.ad = ad;
        }

        @Override
        public String getTitle() {
            return ad.title();
        }

        @Override
        public String getDesc() {
            return ad.desc();
        }

        @Override
        public String getClickBnText() {
            return ad.clickBnText();
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return ad.imgUrl() == null ? null : Collections.singletonList(ad::imgUrl);
        }

        @Override
        public INativeAdFile getLogoFile() {
            return ad.logoUrl() == null ? null : ad::logoUrl;
        }

        @Override
        public boolean isAdValid() {
            return !destroyed;
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (interactListener != null && isAdValid()) {
                        interactListener.onClick();
                    }
                });
            }
            post(0, () -> {
                if (interactListener != null) {
                    interactListener.onShow();
                }
            });
        }
    }
}
