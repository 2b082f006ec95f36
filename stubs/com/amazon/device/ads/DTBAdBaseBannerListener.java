// Stand-in for com.amazon.device.ads.DTBAdBaseBannerListener (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public interface DTBAdBaseBannerListener {
}
