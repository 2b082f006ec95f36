// Stand-in for com.amazon.device.ads.DTBAdActivity (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBAdActivity {
}
