// Stand-in for com.yandex.mobile.ads.common.AdActivity (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.common;

public class AdActivity {
}
