// Stand-in for the web-game engine's script bridge (layaair): the real one runs the script in
// the game; here each script is recorded and logged.
package layaair.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = new ArrayList<String>();

    public static void RunJS(String script) {
        scripts.add(script);
        Log.d("ConchJNI", script);
    }
}
