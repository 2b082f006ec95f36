// Stand-in for com.amazon.device.ads.DTBInterstitialActivity (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBInterstitialActivity {
}
