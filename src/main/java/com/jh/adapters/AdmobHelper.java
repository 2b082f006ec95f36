package com.jh.adapters;

/**
 * AdMob facts the AdMob adapters share.
 */
public class AdmobHelper {
    /** The adapter AdMob names in ResponseInfo when it served the ad itself, not a mediated network. */
    public static final String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";
}
