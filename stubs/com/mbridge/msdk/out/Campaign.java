/*
 * Keeps just four fixed assets; Mintegral's Campaign carries more, such as an icon URL.
 */
package com.mbridge.msdk.out;

/** Stand-in for Mintegral's native campaign: the assets of one native ad. */
public class Campaign {
    private final String appName;
    private final String appDesc;
    private final String adCall;
    private final String imageUrl;

    public Campaign(String appName, String appDesc, String adCall, String imageUrl) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
        this.imageUrl = imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
