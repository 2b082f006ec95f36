package com.jh.adapters;

import android.app.Application;

import com.adv.core.AdsClassLoader;
import com.jh.sdk.AdsSdkController;

import java.util.HashMap;

import config.AdPlatConfig;
import config.PlatformConfig;

/**
 * A network SDK the app holds (its platform ids, whether it starts early for the splash, and how
 * it starts), and the registry of them all: getInstance() answers which SDK serves a platform id
 * and which SDKs the ad config names, with the app id the config gives each.
 */
public class BaseSdkAdapter {
    /**
     * volatile, so the double-checked creation in getInstance sees a fully built instance.
     */
    private static volatile BaseSdkAdapter instance;
    /**
     * Keyed by platform id. An SDK serving several ids sits under each of them as the same
     * instance.
     */
    private final HashMap<Integer, BaseSdkAdapter> allApps = new HashMap<>();

    public static BaseSdkAdapter getInstance() {
        if (instance == null) {
            synchronized (BaseSdkAdapter.class) {
                if (instance == null) {
                    instance = new BaseSdkAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * The registry serves no platform, is not a fast app and starts nothing. SDK subclasses answer
     * these.
     */
    public int[] getPLAT_IDS() {
        return new int[0];
    }

    public boolean isFastApp() {
        return false;
    }

    public boolean splashInitAdvance() {
        return false;
    }

    public void initAdsSdk(Application application, String appId) {
    }

    /**
     * Builds the platform id table from the SDK classes the app holds.
     */
    public HashMap<Integer, BaseSdkAdapter> getAllAppPlatId() {
        // The table is built on first use. If no SDK class yields an id, the next call tries
        // again.
        if (allApps.isEmpty()) {
            for (Class<?> cls : AdsClassLoader.getSdkClass()) {
                try {
                    // Each SDK class needs a no-argument constructor. A class that fails here is
                    // skipped and its stack trace printed.
                    BaseSdkAdapter sdk = (BaseSdkAdapter) cls.getDeclaredConstructor().newInstance();
                    for (int platId : sdk.getPLAT_IDS()) {
                        // If two SDKs name the same id, the one read later keeps it.
                        allApps.put(platId, sdk);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return allApps;
    }

    public HashMap<Integer, BaseSdkAdapter> getAllApps() {
        return getAllAppPlatId();
    }

    public HashMap<BaseSdkAdapter, String> getAppsMap() {
        return getConfiguredApps(false);
    }

    public HashMap<BaseSdkAdapter, String> getFastAppsMap() {
        return getConfiguredApps(true);
    }

    /**
     * The SDKs whose platforms the loaded ad config names, with the ad ids given for them. Ids
     * above 10000 stand for the SDK id times 100 plus a slot.
     */
    private HashMap<BaseSdkAdapter, String> getConfiguredApps(boolean fast) {
        HashMap<BaseSdkAdapter, String> apps = new HashMap<>();
        for (PlatformConfig config : AdsSdkController.getInstance().adzConfigs.values()) {
            // Placements without a platform list add no SDK.
            if (config.adPlatDistribConfigs == null) {
                continue;
            }
            for (AdPlatConfig plat : config.adPlatDistribConfigs) {
                // For example, platId 12301 looks up SDK 123, while 10000 and below are looked up
                // as they are.
                BaseSdkAdapter sdk = getAllApps().get(plat.platId > 10000 ? plat.platId / 100 : plat.platId);
                // Each SDK appears once, and the first platform met for it keeps its adIdVals.
                // Only SDKs whose isFastApp matches the request are taken.
                if (sdk != null && sdk.isFastApp() == fast && !apps.containsKey(sdk)) {
                    apps.put(sdk, plat.adIdVals);
                }
            }
        }
        return apps;
    }
}
