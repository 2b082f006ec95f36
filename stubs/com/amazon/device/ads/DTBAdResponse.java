// Stand-in for com.amazon.device.ads.DTBAdResponse (Amazon Publisher Services (APS/DTB) SDK).
package com.amazon.device.ads;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    /**
     * Nothing sets these fields, so the ids are null and every collection stays empty, unlike a
     * bid response from the SDK.
     */
    private String bidId;
    private String crid;
    private String impressionUrl;
    private final HashMap<String, Object> renderingMap = new HashMap<>();
    private final Bundle renderingBundle = new Bundle();
    private final Map<String, String> videoParams = new HashMap<>();
    private final List<DTBAdSize> ads = new ArrayList<>();
    private final Map<DTBAdSize, String> pricePoints = new HashMap<>();

    public String getBidId() {
        return bidId;
    }

    public String getCrid() {
        return crid;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public HashMap<String, Object> getRenderingMap() {
        return renderingMap;
    }

    public Bundle getRenderingBundle() {
        return renderingBundle;
    }

    public Map<String, String> getDefaultVideoAdsRequestCustomParams() {
        return videoParams;
    }

    public List<DTBAdSize> getDTBAds() {
        return ads;
    }

    public String getPricePoints(DTBAdSize size) {
        return pricePoints.get(size);
    }
}
