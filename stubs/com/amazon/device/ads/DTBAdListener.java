// Stand-in for com.amazon.device.ads.DTBAdListener (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public interface DTBAdListener {
}
