// Stand-in for com.amazon.device.ads.DTBAdInterstitial (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBAdInterstitial {
}
