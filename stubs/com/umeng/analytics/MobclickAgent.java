// Stand-in for the analytics SDK (com.umeng.analytics), which is not rebuilt here: it keeps and
// logs the session state it is told of.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static PageMode pageMode;
    public static boolean resumed;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /**
     * Nothing is reported, unlike the real agent, which tracks sessions.
     */
    public static void onResume(Context context) {
        resumed = true;
        Log.d("MobclickAgent", "onResume " + context);
    }

    public static void onPause(Context context) {
        resumed = false;
        Log.d("MobclickAgent", "onPause " + context);
    }
}
