package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

import java.util.List;

/**
 * Stand-in for the ad SDK's native ad data (an ad service, not rebuilt).
 */
public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    boolean isAdValid();

    void setInteractListener(INativeAdvanceInteractListener listener);

    /** Wires the click views to the interact listener and reports the exposure. */
    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);
}
