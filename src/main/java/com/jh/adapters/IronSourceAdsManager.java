package com.jh.adapters;

import com.ironsource.mediationsdk.IronSource;
import com.jh.configmanager.AdsTypeConfig;

import java.util.HashMap;

/**
 * The IronSource loads in flight or cached, one IronSourceInterstitialCache per ad key; a cache
 * removes itself when its load fails or its deadline passes.
 */
public class IronSourceAdsManager {
    /**
     * Shared by all callers and guarded by the class lock of the static synchronized methods
     * below.
     */
    private static final HashMap<String, IronSourceInterstitialCache> ADS = new HashMap<>();

    /**
     * Starts an interstitial or rewarded load for the key, unless one is already held.
     */
    public static synchronized IronSourceInterstitialCache loadIronSourceAds(String adsKey, int adzType) {
        IronSourceInterstitialCache cache = ADS.get(adsKey);
        // A key already held returns its cache without a new load, so a second request for that
        // key joins the first.
        if (cache == null) {
            cache = new IronSourceInterstitialCache(adsKey, adzType);
            ADS.put(adsKey, cache);
            // Any adzType other than interstitial or rewarded gets a cache, but no load starts.
            if (adzType == AdsTypeConfig.ADS_TYPE_INTERS) {
                IronSource.loadInterstitial();
            } else if (adzType == AdsTypeConfig.ADS_TYPE_VIDEO) {
                IronSource.loadRewardedVideo();
            }
        }
        return cache;
    }

    public static synchronized IronSourceInterstitialCache getIronSourceAds(String adsKey) {
        return ADS.get(adsKey);
    }

    public static synchronized void removeIronSourceAds(String adsKey) {
        ADS.remove(adsKey);
    }
}
