// Stand-in for the game centre SDK (com.nearme.game.sdk), which is not rebuilt here: the player
// confirms an exit at once, and a jump to the leisure section is recorded and logged.
package com.nearme.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {
    private static final GameCenterSDK sInstance = new GameCenterSDK();
    public int leisureJumps;

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void jumpLeisureSubject() {
        leisureJumps++;
        Log.d("GameCenterSDK", "jumpLeisureSubject");
    }
}
