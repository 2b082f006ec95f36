// Stand-in for com.amazon.device.ads.DTBFetchFactory (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBFetchFactory {
    private static final DTBFetchFactory INSTANCE = new DTBFetchFactory();

    public static DTBFetchFactory getInstance() {
        return INSTANCE;
    }
}
