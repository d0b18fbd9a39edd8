// Stand-in for the game centre SDK (com.nearme.game.sdk), which is not rebuilt here: the player
// confirms each exit at once, and each exit prompt and jump to the leisure section is counted.
package com.nearme.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {
    private static final GameCenterSDK sInstance = new GameCenterSDK();
    public int leisureJumps;
    public int exits;

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    /**
     * Unlike the real SDK's exit dialog, exitGame runs before this returns.
     */
    public void onExit(Activity activity, GameExitCallback callback) {
        exits++;
        callback.exitGame();
    }

    public void jumpLeisureSubject() {
        leisureJumps++;
        Log.d("GameCenterSDK", "jumpLeisureSubject");
    }
}
