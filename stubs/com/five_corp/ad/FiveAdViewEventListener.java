// Stand-in for com.five_corp.ad.FiveAdViewEventListener (FiveAd SDK).
package com.five_corp.ad;

public interface FiveAdViewEventListener {
}
