// Stand-in for com.amazon.device.ads.DTBAdLoader (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBAdLoader {
}
