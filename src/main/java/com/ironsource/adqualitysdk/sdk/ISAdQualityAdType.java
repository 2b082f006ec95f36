package com.ironsource.adqualitysdk.sdk;

// The ad types a revenue report may name.
public enum ISAdQualityAdType {
    UNKNOWN, INTERSTITIAL, VIDEO, REWARDED_VIDEO, REWARDED;

    // The type of the given number (its place in this list), or UNKNOWN.
    public static ISAdQualityAdType fromInt(int value) {
        // The constant order is the number mapping. For example, 2 gives VIDEO, while -1 or 5
        // gives UNKNOWN.
        return value >= 0 && value < values().length ? values()[value] : UNKNOWN;
    }
}
