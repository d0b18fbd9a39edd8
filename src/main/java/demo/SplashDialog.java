/*
 * Shows the app name centred in white on the splash colour in a full-screen dialog with no title
 * that back cannot close, and dismisses it two seconds after showSplash.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import fun.zhengjing.armygroup.R;

/** A full-screen splash over the game that closes itself. */
public class SplashDialog extends Dialog {
    private static final int SHOW_MILLIS = 2000;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText(R.string.app_name);
        view.setTextSize(32);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.color.splash);
        setContentView(view);
        setCancelable(false);
    }

    public void showSplash() {
        show();
        // new Handler() binds to the calling thread's looper, so showSplash must run on a looper
        // thread, normally the main one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MILLIS);
    }
}
