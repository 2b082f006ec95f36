// Stand-in for com.amazon.device.ads.DTBAdBannerListener (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public interface DTBAdBannerListener {
}
