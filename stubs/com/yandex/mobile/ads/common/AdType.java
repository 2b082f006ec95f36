// Stand-in for com.yandex.mobile.ads.common.AdType (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.common;

public class AdType {
}
