package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the statistics library keeps across restarts (the event queue, the user properties), in one
 * preference file of the app.
 */
public class ConfigStore {
    /**
     * One store per application context; a call with a different application context replaces it.
     */
    private static ConfigStore instance;
    private final Context context;
    private final SharedPreferences preferences;

    private ConfigStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("nds_store", Context.MODE_PRIVATE);
    }

    /** The store of this context's application. */
    public static synchronized ConfigStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The contexts are compared by identity, so any new application context makes a fresh
        // store.
        if (instance == null || instance.context != app) {
            instance = new ConfigStore(app);
        }
        return instance;
    }

    String getString(String key) {
        return preferences.getString(key, null);
    }

    void putString(String key, String value) {
        // apply() writes to disk in the background, but the new value can be read at once.
        preferences.edit().putString(key, value).apply();
    }
}
