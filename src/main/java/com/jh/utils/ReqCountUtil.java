/*
 * Counts are kept in a map keyed by adzCode, next to the date they belong to. Every check and
 * increment first runs checkDay, which empties the map when the local date string changes. Until
 * initUtil sets prefs, pause and resume do nothing and the counts live only in memory. pause
 * writes the whole map to preferences, and resume reads it back only into an empty map.
 */
package com.jh.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import config.PlatformConfig;

/**
 * Counts the ad requests of each placement per day, so a placement stops at the day's maximum
 * its config gives (maxReqNum; 0 is no limit). The counts are kept across starts.
 */
public class ReqCountUtil {
    private static final ReqCountUtil instance = new ReqCountUtil();
    private static final String PREFS = "ads_req_count";
    /**
     * Null until initUtil is called.
     */
    private SharedPreferences prefs;
    private final Map<String, Integer> counts = new HashMap<>();
    /**
     * The date the counts in the map belong to, formatted as "yyyyMMdd".
     */
    private String day = "";

    public static ReqCountUtil getInstance() {
        return instance;
    }

    public void initUtil(Application application) {
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        resume();
    }

    public synchronized boolean canBaseConfigReqMaxNum(PlatformConfig config) {
        checkDay();
        // With maxReqNum 3 and two requests counted, this returns true; after one more addReqCount
        // the count is 3 and it returns false. A negative maximum also means no limit.
        return config.maxReqNum <= 0 || getCount(config.adzCode) < config.maxReqNum;
    }

    public synchronized void addReqCount(PlatformConfig config) {
        checkDay();
        // Does not check the maximum; callers ask canBaseConfigReqMaxNum first.
        counts.put(config.adzCode, getCount(config.adzCode) + 1);
    }

    private int getCount(String adzCode) {
        Integer count = counts.get(adzCode);
        return count == null ? 0 : count;
    }

    /**
     * A new day starts with no requests.
     */
    private void checkDay() {
        // Formats in the default time zone, so the count rolls over at local midnight; Locale.US
        // keeps the digits Latin.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(day)) {
            day = today;
            counts.clear();
        }
    }

    public synchronized void pause() {
        if (prefs == null) {
            return;
        }
        // clear() first removes stored counts that are no longer in the map. The "c_" prefix keeps
        // placement keys apart from "day".
        SharedPreferences.Editor editor = prefs.edit().clear().putString("day", day);
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            editor.putInt("c_" + entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public synchronized void resume() {
        // A non-empty map already holds this run's counts, which are newer than the stored ones,
        // so they are not overwritten.
        if (prefs == null || !counts.isEmpty()) {
            return;
        }
        day = prefs.getString("day", "");
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The "day" entry is a String and is skipped here.
            if (entry.getKey().startsWith("c_") && entry.getValue() instanceof Integer) {
                counts.put(entry.getKey().substring(2), (Integer) entry.getValue());
            }
        }
        // Drops the loaded counts if they were saved on an earlier day.
        checkDay();
    }

    public synchronized void clear() {
        // Saves first, then empties only the memory copy; the stored counts stay, so a later
        // resume reloads them.
        pause();
        counts.clear();
    }
}
