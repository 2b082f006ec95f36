// Stand-in for com.five_corp.ad.FiveAdVideoRewardEventListener (FiveAd SDK).
package com.five_corp.ad;

public interface FiveAdVideoRewardEventListener {
}
