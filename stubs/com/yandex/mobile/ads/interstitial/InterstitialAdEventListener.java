// Stand-in for com.yandex.mobile.ads.interstitial.InterstitialAdEventListener (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAdEventListener {
}
