// Stand-in for com.amazon.device.ads.DTBFetchManager (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBFetchManager {
}
