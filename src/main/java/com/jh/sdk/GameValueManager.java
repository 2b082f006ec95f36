package com.jh.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.statistics.GameInfoProvider;

/**
 * The game's state as event parameters: the values of SdkManager.getGameValueParam, as a map.
 */
public class GameValueManager {
    private static final GameValueManager instance = new GameValueManager();

    public static GameValueManager getInstance() {
        return instance;
    }

    /** Game, mode and level; for an ad placement also the main and deputy game ("home" for SPLASH2). */
    public Map<String, Object> getGameValueParam(String adzCode) {
        GameInfoProvider info = GameInfoProvider.getInstance();
        HashMap<String, Object> extra = info.getExtraInfoMap();
        boolean home = "SPLASH2".equals(adzCode);
        Map<String, Object> params = new HashMap<>();
        for (String key : new String[]{"game_name", "mode_name", "mode_level"}) {
            Object value = extra.get(key);
            // A missing value becomes an empty string, so all three keys are always present.
            params.put(key, value == null ? "" : value);
        }
        if (home) {
            // Placed after the loop so it overrides the stored game name.
            params.put("game_name", "home");
        }
        // A null or empty adzCode gives only the three game keys.
        if (!TextUtils.isEmpty(adzCode)) {
            params.put("main_game_name", info.getMainGameName());
            params.put("deputy_game_name", home ? "home" : info.getDeputyGameName());
        }
        return params;
    }
}
