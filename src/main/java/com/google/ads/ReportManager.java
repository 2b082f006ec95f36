package com.google.ads;

import com.jh.utils.LogUtil;

import java.util.HashMap;

/**
 * Revenue of AdMob fills served by mediated networks: a price goes out under the placement's
 * current show id, or waits under the placement id until a show id exists.
 */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();
    private final HashMap<String, String> showIds = new HashMap<>();
    private final HashMap<String, String> pendingPrices = new HashMap<>();

    public static ReportManager getInstance() {
        return instance;
    }

    public synchronized String getShowIdValue(String adzId) {
        // null when the placement has no show id.
        return showIds.get(adzId);
    }

    /**
     * This only logs, under the show id given.
     */
    public synchronized void reportPrice(String showId, String priceMicros, String pid) {
        LogUtil.LogDByDebug("ReportManager reportPrice show " + showId + " price " + priceMicros + " pid " + pid);
    }

    public synchronized void saveShowPrice(String adzId, String priceMicros) {
        // A later price for the same placement replaces the waiting one.
        pendingPrices.put(adzId, priceMicros);
    }
}
