/*
 * Wraps one private preferences file, "common_prefs", behind a single instance. Each getter and
 * setter opens the file through prefs(), and every form without a context passes null, so the
 * Application from UserAppHelper is used. Writes go through apply, so they land in memory at once
 * and reach disk in the background.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserAppHelper;

/**
 * The app's own shared preferences; the forms without a context use the Application.
 */
public class SharedPreferencesUtil {
    public static final String PREFS_NAME = "common_prefs";
    private static final SharedPreferencesUtil sInstance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return sInstance;
    }

    /**
     * A null context means the Application; any context gives the same file, because the name and
     * mode never change.
     */
    private static SharedPreferences prefs(Context context) {
        return (context != null ? context : UserAppHelper.curApp()).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key stored under another type throws ClassCastException from SharedPreferences, so
     * each key must keep one type.
     */
    public String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getString(null, key, defaultValue);
    }

    public void setString(Context context, String key, String value) {
        // apply returns before the write reaches disk; a reader in the same process still sees the
        // new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        setString(null, key, value);
    }

    public int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getInt(null, key, defaultValue);
    }

    public void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public void setInt(String key, int value) {
        setInt(null, key, value);
    }

    public long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getLong(null, key, defaultValue);
    }

    public void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public void setLong(String key, long value) {
        setLong(null, key, value);
    }

    /**
     * The float accessors and setBoolean exist only in the form with a context; pass null to use
     * the Application.
     */
    public float getFloat(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public void setFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(null, key, defaultValue);
    }

    public void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
