// Stand-in for com.yandex.mobile.ads.common.AdInfo (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.common;

public class AdInfo {
    private String adUnitId;

    public String getAdUnitId() {
        return adUnitId;
    }
}
