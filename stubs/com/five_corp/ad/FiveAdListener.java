// Stand-in for com.five_corp.ad.FiveAdListener (FiveAd SDK).
package com.five_corp.ad;

public interface FiveAdListener {
}
