// Stand-in for com.inmobi.ads.InMobiInterstitial (InMobi SDK).
package com.inmobi.ads;

public class InMobiInterstitial {
}
