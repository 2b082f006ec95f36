// Stand-in for com.amazon.device.ads.DTBAdCallback (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public interface DTBAdCallback {
}
