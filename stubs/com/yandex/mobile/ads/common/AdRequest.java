// Stand-in for com.yandex.mobile.ads.common.AdRequest (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.common;

public class AdRequest {
}
