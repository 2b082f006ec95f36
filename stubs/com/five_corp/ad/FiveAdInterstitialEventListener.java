// Stand-in for com.five_corp.ad.FiveAdInterstitialEventListener (FiveAd SDK).
package com.five_corp.ad;

public interface FiveAdInterstitialEventListener {
}
