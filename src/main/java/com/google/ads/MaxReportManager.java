package com.google.ads;

import com.jh.utils.LogUtil;

import java.util.HashMap;

/**
 * Revenue of MAX fills served by other networks, kept per child placement id (the report pid):
 * the bid and losing prices saved at show time go out with the impression's price.
 */
public class MaxReportManager {
    private static final MaxReportManager instance = new MaxReportManager();
    /**
     * Each array holds adPrice, losePrice and losePlat, in that order.
     */
    private final HashMap<String, Object[]> bids = new HashMap<>();

    public static MaxReportManager getInstance() {
        return instance;
    }

    public synchronized void saveBiddingPrice(String pid, double adPrice, double losePrice, String losePlat) {
        // A null pid saves nothing; a second save for the same pid replaces the first.
        if (pid != null) {
            bids.put(pid, new Object[]{adPrice, losePrice, losePlat});
        }
    }

    /**
     * Reports the price (micros) of an impression of the child placement pid under the MAX unit.
     */
    public synchronized void reportPrice(String pid, String priceMicros, String unitId) {
        // The saved bid is removed, so it goes with one impression only; a later impression of the
        // same pid reports no bid.
        Object[] bid = bids.remove(pid);
        LogUtil.LogDByDebug("MaxReportManager reportPrice pid " + pid + " price " + priceMicros + " unit " + unitId
                + (bid == null ? "" : " bid " + bid[0] + " lose " + bid[1] + " " + bid[2]));
    }

    /**
     * The creative id of the child placement's fill: MAX tells only its own creative ids, so the
     * app knows none for a child placement.
     */
    public String getCreativeId(String pid) {
        // This is always "", whatever the pid.
        return "";
    }
}
