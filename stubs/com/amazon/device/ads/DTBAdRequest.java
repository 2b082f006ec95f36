// Stand-in for com.amazon.device.ads.DTBAdRequest (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBAdRequest {
}
