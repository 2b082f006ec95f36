// Stand-in for com.yandex.mobile.ads.common.ImpressionData (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.common;

public class ImpressionData {
    private String rawData;

    public String getRawData() {
        return rawData;
    }
}
