// Stand-in for the game centre SDK's exit callback (com.nearme.game.sdk).
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
