// Stand-in for com.amazon.device.ads.DTBAdView (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBAdView {
}
