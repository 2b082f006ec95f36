// Stand-in for com.amazon.aps.ads.activity.ApsAdActivity (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads.activity;

public class ApsAdActivity {
}
