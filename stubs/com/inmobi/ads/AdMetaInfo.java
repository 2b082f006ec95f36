// Stand-in for com.inmobi.ads.AdMetaInfo (InMobi SDK): the creative and bid of a loaded ad.
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeId;
    private final double bid;

    public AdMetaInfo(String creativeId, double bid) {
        this.creativeId = creativeId;
        this.bid = bid;
    }

    public String getCreativeID() {
        return creativeId;
    }

    public double getBid() {
        return bid;
    }
}
