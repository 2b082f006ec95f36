package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.utils.CCUserDefaultUtils;

/**
 * The game's own preferences (the Cocos user-default file the game writes through
 * CCUserDefaultUtils), read from Java.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        // Reads the file named by CCUserDefaultUtils.PREFS_NAME, not SharedPreferencesUtil's
        // "common_prefs".
        prefs = context.getSharedPreferences(CCUserDefaultUtils.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper; nothing is cached here.
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public int getInt(String key, int defaultValue) {
        // A value stored under another type makes SharedPreferences throw ClassCastException.
        return prefs.getInt(key, defaultValue);
    }
}
