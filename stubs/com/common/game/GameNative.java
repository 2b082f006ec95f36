package com.common.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native game (the engine's C++ side behind MainGameAct): it records and logs
 * each callback it is handed.
 */
public final class GameNative {
    public static final List<Object[]> received = new ArrayList<>();

    private GameNative() {
    }

    public static synchronized void onCallback(String name, Object data) {
        received.add(new Object[]{name, data});
        Log.i("GameNative", "callback " + name + " " + data);
    }
}
