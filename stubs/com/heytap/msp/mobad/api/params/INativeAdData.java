// Stand-in for the ad SDK's native ad content (com.heytap.msp.mobad).
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    boolean isAdValid();

    void onAdShow(View view);

    void onAdClick(View view);
}
