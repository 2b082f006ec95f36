// Stand-in for com.qq.e.ads.interstitial2.UnifiedInterstitialAD (Tencent GDT SDK).
package com.qq.e.ads.interstitial2;

import java.util.HashMap;
import java.util.Map;

/**
 * getExt stays an empty map here.
 */
public class UnifiedInterstitialAD {
    private final Map<String, Object> ext = new HashMap<>();

    public Map<String, Object> getExt() {
        return ext;
    }
}
