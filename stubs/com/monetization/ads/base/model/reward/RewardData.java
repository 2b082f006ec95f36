// Stand-in for com.monetization.ads.base.model.reward.RewardData (Yandex Mobile Ads SDK).
package com.monetization.ads.base.model.reward;

public class RewardData {
}
