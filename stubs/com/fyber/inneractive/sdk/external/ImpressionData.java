// Stand-in for com.fyber.inneractive.sdk.external.ImpressionData (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    private String advertiserDomain;

    public String getAdvertiserDomain() {
        return advertiserDomain;
    }
}
