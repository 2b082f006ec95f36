package com.jh.utils;

import android.text.TextUtils;

import com.jh.sdk.AdsSdkController;

import config.PlatformConfig;
import config.VirIdRecord;

/**
 * Finds the MAX child placement that filled an ad and its virtual id record.
 */
public class MaxBiddingHelper {
    private static final MaxBiddingHelper instance = new MaxBiddingHelper();

    public static MaxBiddingHelper getInstance() {
        return instance;
    }

    /**
     * The network placement that filled, else the MAX unit itself.
     */
    public String getMaxBiddingReportPid(String networkName, String networkPlacement, PlatformConfig config, String pid) {
        // A null or empty network placement falls back to the MAX unit id.
        return TextUtils.isEmpty(networkPlacement) ? pid : networkPlacement;
    }

    /**
     * The record of the child placement under the MAX unit, else the one in the MAX child table.
     */
    public VirIdRecord getMaxVirIdsByUnitid(String childPid, String pid) {
        VirIdRecord record = AdsSdkController.getInstance().getChildConfig(pid, childPid);
        // The per-unit record wins, and the shared child table is the fallback; both can miss,
        // which gives null.
        return record != null ? record : AdsSdkController.getInstance().maxChildConfigs.get(childPid);
    }
}
