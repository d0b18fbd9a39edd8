// Stand-in for the ad SDK's load error (com.heytap.msp.mobad).
package com.heytap.msp.mobad.api.params;

public class NativeAdError {
    private final int mCode;
    private final String mMsg;

    public NativeAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
