// Stand-in for com.amazon.device.ads.AdRegistration (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class AdRegistration {
    private static String appKey;

    public static String getAppKey() {
        // Always null here: nothing sets appKey, unlike the SDK, where init sets it.
        return appKey;
    }

    public static String getVersion() {
        return "aps-android-9.8.0";
    }
}
