// Stand-in for the ad SDK's rewarded video (com.heytap.msp.mobad), which is not rebuilt here: a
// load succeeds at once on the main thread, and showing plays the video through to its reward.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private final IRewardVideoAdListener mListener;
    private boolean mReady;
    public int loads;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        mListener = listener;
    }

    /**
     * params is ignored, so fetchTimeout has no effect here, unlike the real SDK, which applies it
     * to the load.
     */
    public void loadAd(RewardVideoAdParams params) {
        loads++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                mListener.onAdSuccess();
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        mReady = false;
        mListener.onVideoPlayStart();
        mListener.onReward();
        mListener.onVideoPlayComplete();
        mListener.onVideoPlayClose(System.currentTimeMillis());
    }
}
