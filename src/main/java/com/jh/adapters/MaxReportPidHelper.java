package com.jh.adapters;

import com.applovin.mediation.MaxAd;
import com.jh.utils.MaxBiddingHelper;

import config.PlatformConfig;

/**
 * The pid a MAX fill from another network reports its revenue under: the network placement that
 * filled, for waterfall and bidding fills alike.
 */
public class MaxReportPidHelper {
    public static String getReportPid(MaxAd ad, PlatformConfig adzConfig, boolean isBidding) {
        // ad must not be null. The pid depends only on the fill's network name and placement,
        // whether or not isBidding is set.
        return MaxBiddingHelper.getInstance().getMaxBiddingReportPid(ad.getNetworkName(), ad.getNetworkPlacement(), adzConfig, "");
    }
}
