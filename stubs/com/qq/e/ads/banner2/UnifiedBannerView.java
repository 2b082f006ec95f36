// Stand-in for com.qq.e.ads.banner2.UnifiedBannerView (Tencent GDT SDK).
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
}
