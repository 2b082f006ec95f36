package com.common.newstatistic;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Settings of {@link NDConfig} read from its preference file, with a default when none is stored.
 */
class StoredSettings {

    private StoredSettings() {
    }

    /**
     * Subclasses fix only the key; the stored value, or the default, is read on each call.
     */
    abstract static class IntSetting {
        private final Future<SharedPreferences> preferences;
        private final String key;
        private final int defaultValue;

        IntSetting(Future<SharedPreferences> preferences, String key, int defaultValue) {
            this.preferences = preferences;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        int getValue() {
            try {
                // get() blocks until the file has been opened. An interrupted wait or a failed
                // open gives the default.
                return preferences.get().getInt(key, defaultValue);
            } catch (InterruptedException | ExecutionException e) {
                return defaultValue;
            }
        }
    }

    /** Session timeout in ms. */
    static class TimeoutSetting extends IntSetting {
        TimeoutSetting(Future<SharedPreferences> preferences, int defaultValue) {
            super(preferences, "session_timeout", defaultValue);
        }
    }

    /** How many queued events start a send. */
    static class LimitSetting extends IntSetting {
        LimitSetting(Future<SharedPreferences> preferences, int defaultValue) {
            super(preferences, "event_limit", defaultValue);
        }
    }
}
