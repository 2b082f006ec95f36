package com.adv.core;

import com.jh.adapters.AdapterBase;
import com.jh.adapters.BannerAdapterBase;
import com.jh.adapters.BaseSdkAdapter;
import com.jh.adapters.BiddingAdapterBase;
import com.jh.adapters.InterstitialAdapterBase;
import com.jh.adapters.PlatformAdapter;
import com.jh.ads.manager.AbstractAdsSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the ad managers and the adapter classes the app holds, by name; a class the build does
 * not hold is left out. Adapters are grouped by the ad kind of their base (the controllers' AdType),
 * and a controller picks among them by platform id. MintegralS2SNativeBannerAdapter is a shorter
 * copy of MintegralNativeBannerBidAdapter (the same S2S native banner, id 136): only the fuller
 * one is named.
 */
public class AdsClassLoader {
    /**
     * Each row is {key in the returned map, manager class name}; the class needs a static
     * no-argument getInstance.
     */
    private static final String[][] MANAGERS = {{"DAUAdsManagerADV", "com.jh.ads.manager.AdsManager2"}};
    /**
     * These are simple names under com.jh.adapters; their order here is the order within each
     * kind's list.
     */
    private static final String[] ADAPTERS = {"AdmobSplashAdapter", "MaxSplashAdapter", "MaxHotSplashAdapter",
            "AppLovinMaxInterstitialAdapter", "UnityInterstitialAdapter",
            "AppLovinRewardVideoAdapter", "MintegralRewardVideoAdapter", "MintegralS2SRewardVideoAdapter",
            "MintegralInterstitialVideoAdapter", "MintegralS2SInterstitialVideoAdapter", "UnityVideoAdapter",
            "UnityInterstitialToVideoAdapter", "FiveBannerAdapter", "InmobiNativeBannerAdapter",
            "MaxNativeBannerAdapter", "MintegralNativeBannerBidAdapter",
            "FastAppAdapter", "WfPlatform128Adapter"};

    public static HashMap<String, AbstractAdsSdk> getManagerClass() {
        HashMap<String, AbstractAdsSdk> managers = new HashMap<>();
        for (String[] manager : MANAGERS) {
            try {
                // invoke(null) calls getInstance statically. Any failure, not only a missing
                // class, leaves that manager out.
                managers.put(manager[0], (AbstractAdsSdk) Class.forName(manager[1]).getMethod("getInstance").invoke(null));
            } catch (Exception e) {
                // not in this build
            }
        }
        return managers;
    }

    /**
     * "splash" (also the hot splash), "inters", "video", "banner" and "icon".
     */
    public static HashMap<String, List<Class<?>>> getAdapterClass() {
        HashMap<String, List<Class<?>>> adapters = new HashMap<>();
        // Every kind gets a list up front, so get(kind) is never null, even with no adapter of
        // that kind.
        for (String kind : new String[]{"splash", "inters", "video", "banner", "icon"}) {
            adapters.put(kind, new ArrayList<Class<?>>());
        }
        // The order of the checks decides the group: a class goes only into the first kind whose
        // base it extends.
        for (Class<?> cls : load()) {
            if (BiddingAdapterBase.class.isAssignableFrom(cls)) {
                adapters.get("splash").add(cls);
            } else if (InterstitialAdapterBase.class.isAssignableFrom(cls)) {
                adapters.get("inters").add(cls);
            } else if (AdapterBase.class.isAssignableFrom(cls)) {
                adapters.get("video").add(cls);
            } else if (BannerAdapterBase.class.isAssignableFrom(cls)) {
                adapters.get("banner").add(cls);
            } else if (PlatformAdapter.class.isAssignableFrom(cls)) {
                adapters.get("icon").add(cls);
            }
        }
        return adapters;
    }

    public static List<Class<?>> getSdkClass() {
        List<Class<?>> sdks = new ArrayList<>();
        for (Class<?> cls : load()) {
            // This is independent of getAdapterClass, so a class can appear in both results.
            if (BaseSdkAdapter.class.isAssignableFrom(cls)) {
                sdks.add(cls);
            }
        }
        return sdks;
    }

    private static List<Class<?>> load() {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : ADAPTERS) {
            try {
                // Catches Throwable, so a class whose linking or static init fails is skipped like
                // a missing one.
                classes.add(Class.forName("com.jh.adapters." + name));
            } catch (Throwable e) {
                // not in this build
            }
        }
        return classes;
    }
}
