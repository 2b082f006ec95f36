package config;

import java.util.List;

import gson.config.bean.local.VirIds;

/**
 * One platform of a placement: its id (the adapter registered for it serves it) and its ad ids.
 */
public class AdPlatConfig {
    public int platId;
    public String adIdVals;
    /** 1: the platform bids client-side (C2S) before the waterfall. */
    public int bidding;
    public double floorPrice;
    public List<VirIds> admobPlatVirIds;

    @Override
    public String toString() {
        // Prints only the id and the ad ids; bidding, floor price and virtual ids stay out of the
        // log.
        return "AdPlatConfig{platId=" + platId + ", adIdVals=" + adIdVals + "}";
    }
}
