// Stand-in for com.yandex.mobile.ads.interstitial.InterstitialAd (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdInfo;

public class InterstitialAd {
    /**
     * Never set, unlike Yandex's; getInfo gives null.
     */
    private AdInfo info;
    private InterstitialAdEventListener listener;

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(InterstitialAdEventListener adEventListener) {
        listener = adEventListener;
    }
}
