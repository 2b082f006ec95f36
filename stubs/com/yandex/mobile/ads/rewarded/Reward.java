// Stand-in for com.yandex.mobile.ads.rewarded.Reward (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.rewarded;

public class Reward {
    private int amount;
    private String type;

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
