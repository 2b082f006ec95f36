package com.jh.adapters;

/**
 * The name the InMobi banner reports under.
 */
public class AdNames {
    /**
     * The InMobi banner reports under exactly this spelling.
     */
    public static final String AD_NAME = "Inmobi";
}
