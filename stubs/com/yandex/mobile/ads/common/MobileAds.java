// Stand-in for com.yandex.mobile.ads.common.MobileAds (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.common;

public class MobileAds {
    public static String getLibraryVersion() {
        return "6.4.0";
    }
}
