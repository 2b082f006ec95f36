// Stand-in for com.amazon.device.ads.DTBRenderer (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

public class DTBRenderer {
}
