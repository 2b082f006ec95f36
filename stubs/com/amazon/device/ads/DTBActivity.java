// Stand-in for com.amazon.device.ads.DTBActivity (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBActivity {
}
