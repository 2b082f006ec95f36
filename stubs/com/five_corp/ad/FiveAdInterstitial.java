// Stand-in for com.five_corp.ad.FiveAdInterstitial (FiveAd SDK).
package com.five_corp.ad;

public class FiveAdInterstitial {
}
