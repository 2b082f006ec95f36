// Stand-in for com.amazon.device.ads.DTBAdViewSupportClient (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBAdViewSupportClient {
}
