package com.ironsource.adqualitysdk.sdk;

// The mediation networks a revenue report may name.
public enum ISAdQualityMediationNetwork {
    /**
     * Each report names exactly one of these, since the field holds a single value.
     */
    ADMOB, DT_FAIR_BID, HELIUM, LEVEL_PLAY, MAX, UNITY, SELF_MEDIATED, OTHER
}
