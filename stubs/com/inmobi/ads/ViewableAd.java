// Stand-in for com.inmobi.ads.ViewableAd (InMobi SDK).
package com.inmobi.ads;

public class ViewableAd {
}
