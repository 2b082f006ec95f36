// Stand-in for com.yandex.mobile.ads.banner.BannerAdEventListener (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.banner;

public interface BannerAdEventListener {
}
