// Stand-in for com.tapjoy.TJPlacementData (Tapjoy SDK).
package com.tapjoy;

public class TJPlacementData {
    /**
     * Unset, unlike Tapjoy's: getters give null.
     */
    private String placementName;
    private String url;
    private String httpResponse;

    public String getPlacementName() {
        return placementName;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpResponse() {
        return httpResponse;
    }
}
