// Stand-in for com.amazon.device.ads.DTBAdSize (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

import org.json.JSONObject;

/**
 * Fields stay null here; the SDK's constructors set them.
 */
public class DTBAdSize {
    private String slotUUID;
    private AdType adType;
    private JSONObject pubSettings;

    public String getSlotUUID() {
        return slotUUID;
    }

    public AdType getDTBAdType() {
        return adType;
    }

    public JSONObject getPubSettings() {
        return pubSettings;
    }

    public boolean isInterstitialAd() {
        return adType == AdType.INTERSTITIAL;
    }
}
