package com.common.game;

import app.callback.GameCallbackBase;

/**
 * The game's side of the SDK layer: holds the game callback (MainGameAct hands it
 * GameCallbackDispatcher) and forwards the SDK's results to it.
 */
public final class UserGameHelper {
    private static GameCallbackBase gameCallback;

    private UserGameHelper() {
    }

    public static void setGameCallback(GameCallbackBase callback) {
        gameCallback = callback;
    }

    /** The consent step's answer: whether the user is in the EEA (or unknown). */
    public static void isRequestLocationInEeaOrUnknownCallback(boolean inEea) {
        // With no callback set the answer is lost, not held for later.
        if (gameCallback != null) {
            gameCallback.onRequestLocationInEea(inEea);
        }
    }
}
