// Stand-in for com.amazon.aps.ads.ApsAdView (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads;

public class ApsAdView {
}
