/*
 * Hands the game engine this activity's private files directory as its storage path; a null
 * activity makes getStorageDir throw NullPointerException.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/** What the game engine asks of the activity that hosts it. */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getStorageDir() {
        return mActivity.getFilesDir().getAbsolutePath();
    }
}
