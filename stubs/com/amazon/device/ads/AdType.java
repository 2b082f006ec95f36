// Stand-in for com.amazon.device.ads.AdType (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public enum AdType {
    DISPLAY, VIDEO, INTERSTITIAL
}
