// Stand-in for the ad SDK's native ad (com.heytap.msp.mobad), which is not rebuilt here: each load
// posts one valid ad for the position, with texts made from the position id and no image files,
// and records the views it is shown in and clicked on.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final String mPosId;
    private final INativeAdListener mListener;
    public int loads;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /**
     * Always succeeds with one ad and needs no network, unlike the real SDK, whose loads can end
     * in onAdFailed or onAdError.
     */
    public void loadAd() {
        loads++;
        final List<INativeAdData> list = new ArrayList<INativeAdData>();
        list.add(new Data(mPosId));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdSuccess(list);
            }
        });
    }

    public static class Data implements INativeAdData {
        private final String mPosId;
        public View shownIn;
        public View clickedOn;

        public Data(String posId) {
            mPosId = posId;
        }

        public String getTitle() {
            return "广告 " + mPosId;
        }

        public String getDesc() {
            return "广告位 " + mPosId + " 的推荐内容";
        }

        public String getClickBnText() {
            return "查看 " + mPosId;
        }

        public List<INativeAdFile> getImgFiles() {
            return Collections.emptyList();
        }

        public List<INativeAdFile> getIconFiles() {
            return Collections.emptyList();
        }

        public INativeAdFile getLogoFile() {
            return null;
        }

        public boolean isAdValid() {
            return true;
        }

        public void onAdShow(View view) {
            shownIn = view;
        }

        public void onAdClick(View view) {
            clickedOn = view;
        }
    }
}
