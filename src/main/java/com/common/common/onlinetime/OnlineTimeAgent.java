/*
 * Adds up foreground time. onResume marks a start on the elapsed-realtime clock. onPause adds the
 * span since then to the stored total in milliseconds. getLiveTimeSp reports stored plus running
 * time in seconds. A resumedAt of 0 means no session is open, so a second onResume or onPause
 * without the other does nothing.
 */
package com.common.common.onlinetime;

import android.os.SystemClock;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * The app's time in the foreground, summed over all runs (kept in the shared preferences).
 */
public class OnlineTimeAgent {
    private static final String KEY = "online_live_time";
    private static final OnlineTimeAgent sInstance = new OnlineTimeAgent();
    private long resumedAt;

    public static OnlineTimeAgent instance() {
        return sInstance;
    }

    public synchronized void onResume() {
        if (resumedAt == 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void onPause() {
        if (resumedAt != 0) {
            long total = SharedPreferencesUtil.getInstance().getLong(KEY, 0) + SystemClock.elapsedRealtime() - resumedAt;
            SharedPreferencesUtil.getInstance().setLong(KEY, total);
            resumedAt = 0;
        }
    }

    /** Foreground time in seconds, the running session included. */
    public synchronized String getLiveTimeSp() {
        long total = SharedPreferencesUtil.getInstance().getLong(KEY, 0);
        if (resumedAt != 0) {
            total += SystemClock.elapsedRealtime() - resumedAt;
        }
        // Integer division drops the part second: 61500 ms gives "61".
        return String.valueOf(total / 1000);
    }
}
