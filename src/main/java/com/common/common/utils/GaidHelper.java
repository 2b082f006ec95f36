package com.common.common.utils;

/**
 * The Google advertising id. Google Play services, which give it, are not in the app: "".
 */
public class GaidHelper {
    private static final GaidHelper sInstance = new GaidHelper();

    public static GaidHelper getInstance() {
        return sInstance;
    }

    /**
     * Always "", never null.
     */
    public String getGaid() {
        return "";
    }
}
