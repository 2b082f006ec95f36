package app.statistics;

import java.util.HashMap;

/**
 * What the game tells about where the player is (game, mode, level, the video place), for ad
 * requests and reports. The game sets it through setGameInfo.
 */
public class GameInfoProvider {
    private static final GameInfoProvider sInstance = new GameInfoProvider();
    /**
     * Guarded by this instance's lock; every accessor is synchronized.
     */
    private final HashMap<String, Object> info = new HashMap<>();

    public static GameInfoProvider getInstance() {
        return sInstance;
    }

    /** Keys: game_name, mode_name, mode_level, main_game_name, deputy_game_name, video_name. */
    public synchronized void setGameInfo(String key, Object value) {
        info.put(key, value);
    }

    /** The game, mode and level of the moment. */
    public synchronized HashMap<String, Object> getExtraInfoMap() {
        // This is a fresh copy, so callers may change it freely. A key never set is left out, but
        // one set to null maps to null.
        HashMap<String, Object> map = new HashMap<>();
        for (String key : new String[]{"game_name", "mode_name", "mode_level"}) {
            if (info.containsKey(key)) {
                map.put(key, info.get(key));
            }
        }
        return map;
    }

    public synchronized String getMainGameName() {
        // The cast throws ClassCastException if something other than a String was stored here; a
        // key never set gives null.
        return (String) info.get("main_game_name");
    }

    public synchronized String getDeputyGameName() {
        return (String) info.get("deputy_game_name");
    }

    public synchronized String getVideoName() {
        return (String) info.get("video_name");
    }
}
