// Stand-in for the ad SDK's rewarded video listener (com.heytap.msp.mobad).
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick(long timeMillis);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String message);

    void onVideoPlayClose(long timeMillis);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... objects);
}
