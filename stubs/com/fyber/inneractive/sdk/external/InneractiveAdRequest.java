// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdRequest (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private String spotId;

    public String getSpotId() {
        return spotId;
    }
}
