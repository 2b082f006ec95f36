// Stand-in for com.amazon.aps.ads.activity.ApsInterstitialActivity (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads.activity;

public class ApsInterstitialActivity {
}
