// Stand-in for com.yandex.mobile.ads.rewarded.RewardedAd (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdInfo;

public class RewardedAd {
    /**
     * Unset, unlike Yandex's: getInfo gives null.
     */
    private AdInfo info;
    private RewardedAdEventListener listener;

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(RewardedAdEventListener adEventListener) {
        listener = adEventListener;
    }
}
