package com.adv.core;

import app.callback.GameCallbackDispatcher;

/**
 * Hands the value of each paid impression to the game.
 */
public class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    /**
     * Passes adzType and ecpm unchanged to the game's onAdEcpm callback.
     */
    public void ecpmCallBack(int adzType, double ecpm) {
        GameCallbackDispatcher.getInstance().onAdEcpm(adzType, ecpm);
    }
}
