// Stand-in for com.amazon.aps.ads.ApsAdRequest (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads;

public class ApsAdRequest {
}
