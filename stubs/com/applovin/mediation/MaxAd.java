package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

/** Stand-in for AppLovin MAX's MaxAd: the network that filled, its placement and revenue. */
public class MaxAd {
    private final String networkName;
    private final String networkPlacement;
    private final double revenue;
    private final MaxNativeAd nativeAd;

    public MaxAd(String networkName, String networkPlacement, double revenue, MaxNativeAd nativeAd) {
        this.networkName = networkName;
        this.networkPlacement = networkPlacement;
        this.revenue = revenue;
        this.nativeAd = nativeAd;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * The precision is always "exact" in this stub, unlike AppLovin MAX, where it depends on the
     * network and can also be estimated or undefined.
     */
    public String getRevenuePrecision() {
        return "exact";
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}
