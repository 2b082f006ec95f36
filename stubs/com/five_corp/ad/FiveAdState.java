// Stand-in for com.five_corp.ad.FiveAdState (FiveAd SDK).
package com.five_corp.ad;

public class FiveAdState {
}
