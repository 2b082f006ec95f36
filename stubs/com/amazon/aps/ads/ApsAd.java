// Stand-in for com.amazon.aps.ads.ApsAd (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.aps.ads;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.DTBAdView;

/**
 * Nothing sets these fields, so each getter gives null, unlike an SDK-loaded ad.
 */
public class ApsAd {
    private ApsAdRequest request;
    private String bidInfo;
    private String pricePoint;
    private String slotUuid;
    private ApsAdFormat format;
    private DTBAdView adView;

    public ApsAdRequest getApsAdRequest() {
        return request;
    }

    public String getBidInfo() {
        return bidInfo;
    }

    public String getPricePoint() {
        return pricePoint;
    }

    public String getSlotUuid() {
        return slotUuid;
    }

    public ApsAdFormat getApsAdFormat() {
        return format;
    }

    public ApsAdRequest getAdLoader() {
        return request;
    }

    public DTBAdView getAdView() {
        return adView;
    }
}
