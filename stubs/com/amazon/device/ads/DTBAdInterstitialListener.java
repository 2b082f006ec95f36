// Stand-in for com.amazon.device.ads.DTBAdInterstitialListener (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public interface DTBAdInterstitialListener {
}
