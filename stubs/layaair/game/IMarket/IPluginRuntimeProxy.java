// Stand-in for the web-game engine's host interface (layaair): what the engine asks of its host.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    /** Where the engine keeps the game's local storage. */
    String getStorageDir();
}
