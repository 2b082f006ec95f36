package com.jh.utils;

import android.util.Log;

/**
 * The ads layer's log: debug lines, errors and the config dumps, under one tag.
 */
public class LogUtil {
    private static final String TAG = "DAU-Ads";

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogDByDebug(String msg) {
        // Logs the same as LogD; nothing here checks a debug switch.
        Log.d(TAG, msg);
    }

    public static void LogDForConfig(String msg) {
        // Config dumps go under "DAU-Ads-Config", so they can be filtered apart.
        Log.d(TAG + "-Config", msg);
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }
}
