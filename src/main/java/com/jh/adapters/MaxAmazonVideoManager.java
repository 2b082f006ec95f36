package com.jh.adapters;

import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;

import config.PlatformConfig;

/**
 * The MAX interstitial and rewarded ads of each placement (by adzCode), kept so that an Amazon
 * bid for the placement can be handed to the MAX ad it belongs to.
 */
public class MaxAmazonVideoManager {
    private static final MaxAmazonVideoManager instance = new MaxAmazonVideoManager();
    /**
     * One ad per adzCode. Adding again for a placement replaces the earlier ad.
     */
    private final HashMap<String, MaxInterstitialAd> interstitials = new HashMap<>();
    private final HashMap<String, MaxRewardedAd> videos = new HashMap<>();

    public static MaxAmazonVideoManager getInstance() {
        return instance;
    }

    /**
     * The context is not read. adzConfig must not be null, since its adzCode is the key.
     */
    public synchronized void addMaxAmazonInterstitial(Context context, PlatformConfig adzConfig, MaxInterstitialAd ad) {
        interstitials.put(adzConfig.adzCode, ad);
    }

    public synchronized void addMaxAmazonVideo(Context context, PlatformConfig adzConfig, MaxRewardedAd ad) {
        videos.put(adzConfig.adzCode, ad);
    }
}
