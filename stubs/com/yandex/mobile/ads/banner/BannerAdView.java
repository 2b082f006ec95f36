// Stand-in for com.yandex.mobile.ads.banner.BannerAdView (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.banner;

public class BannerAdView {
    private BannerAdEventListener listener;

    public void setBannerAdEventListener(BannerAdEventListener bannerAdEventListener) {
        listener = bannerAdEventListener;
    }
}
