/*
 * A static field that any code can set or read; nothing here sets it.
 */
package demo;

import android.app.Activity;

/** The bridge between the game's script and the activity; it holds the newest activity. */
public class JSBridge {
    public static Activity mMainActivity;
}
