// Stand-in for com.five_corp.ad.FiveAdVideoReward (FiveAd SDK).
package com.five_corp.ad;

public class FiveAdVideoReward {
}
