/*
 * Sends every log call to android.util.Log. The many named forms are aliases that come down to
 * four levels, and the forms without a tag use "COM-Log".
 */
package com.common.common.utils;

import android.util.Log;

import com.common.common.UserAppHelper;

/**
 * The app's log. Debug and info lines show only when the app shows its log
 * (UserAppHelper.isShowLog); warnings and errors always show.
 */
public final class LogUtil {
    private static final String TAG = "COM-Log";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        if (UserAppHelper.isShowLog()) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (UserAppHelper.isShowLog()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * print, log and debug are the same as d: they show only when isShowLog is true.
     */
    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDefault(String msg) {
        d(TAG, msg);
    }

    public static void logMessage(String msg) {
        d(TAG, msg);
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void warn(String msg) {
        w(TAG, msg);
    }

    /**
     * error and logError always write, like e, whatever isShowLog says.
     */
    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}
