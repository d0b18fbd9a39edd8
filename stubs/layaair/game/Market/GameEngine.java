// Stand-in for the web-game engine (layaair), which is not rebuilt here: its view is a plain
// solid-colour placeholder, its options are kept and its lifecycle calls are recorded.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    public final Map<String, String> options = new HashMap<String, String>();
    public final List<String> lifecycle = new ArrayList<String>();
    public String storageDir;
    private final Context mContext;
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int renderMode) {
        storageDir = mProxy.getStorageDir();
        mView = new View(mContext);
        mView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        Log.d("GameEngine", "init " + renderMode + " " + options.get("gameUrl") + " storage " + storageDir);
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        lifecycle.add("pause");
    }

    @Override
    public void game_plugin_onResume() {
        lifecycle.add("resume");
    }

    @Override
    public void game_plugin_onDestory() {
        lifecycle.add("destroy");
    }
}
