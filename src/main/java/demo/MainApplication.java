/*
 * Sets up the toast library once at process start and holds the static ad level, which tests
 * change between runs.
 */
package demo;

import android.app.Application;

import com.hjq.toast.ToastUtils;

public class MainApplication extends Application {
    /** The ad level that MainActivity.level() reads: 0 no ads, 1 a coin flip, 2 always. */
    public static int level = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
    }
}
