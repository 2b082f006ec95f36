// Stand-in for com.amazon.device.ads.DTBAdExpandedListener (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public interface DTBAdExpandedListener {
}
