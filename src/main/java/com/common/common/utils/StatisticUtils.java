package com.common.common.utils;

import java.util.HashMap;

import app.statistics.Analytics;

/**
 * Events sent to a list of statistics platforms (Analytics platform bits).
 */
public final class StatisticUtils {

    private StatisticUtils() {
    }

    public static void onNewEvent(String event, HashMap<String, Object> params, int[] platforms) {
        int bits = 0;
        // The platform bits are OR'd together, so {1, 4} gives 5, an empty array gives 0, and
        // repeats add nothing.
        for (int platform : platforms) {
            bits |= platform;
        }
        Analytics.reportEvent(event, params, bits);
    }

    /** Sends the event only the first time it happens on this install. */
    public static void onNewEventOnlyOnce(String event, HashMap<String, Object> params, int[] platforms) {
        // The flag is kept per event name, whatever the params or platforms.
        String key = "event_once_" + event;
        if (!SharedPreferencesUtil.getInstance().getBoolean(key, false)) {
            // The flag is set before sending, so an event that fails while being reported is still
            // never sent again.
            SharedPreferencesUtil.getInstance().setBoolean(null, key, true);
            onNewEvent(event, params, platforms);
        }
    }
}
