// Stand-in for com.amazon.device.ads.DTBAdBaseInterstitialListener (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public interface DTBAdBaseInterstitialListener {
}
