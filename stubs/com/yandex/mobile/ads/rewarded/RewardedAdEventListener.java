// Stand-in for com.yandex.mobile.ads.rewarded.RewardedAdEventListener (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.rewarded;

public interface RewardedAdEventListener {
}
