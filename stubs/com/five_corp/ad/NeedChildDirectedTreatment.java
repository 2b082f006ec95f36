// Stand-in for com.five_corp.ad.NeedChildDirectedTreatment (FiveAd SDK).
package com.five_corp.ad;

public enum NeedChildDirectedTreatment {
    UNSPECIFIED, TRUE, FALSE
}
