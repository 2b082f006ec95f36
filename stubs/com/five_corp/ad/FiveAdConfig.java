// Stand-in for com.five_corp.ad.FiveAdConfig (FiveAd SDK).
package com.five_corp.ad;

public class FiveAdConfig {
    public final String appId;
    public boolean isTest;
    public NeedChildDirectedTreatment needChildDirectedTreatment = NeedChildDirectedTreatment.UNSPECIFIED;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
