package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for the IronSource (LevelPlay) AdInfo: the ad unit and network of a loaded ad. */
public class AdInfo {
    /**
     * No getters, unlike LevelPlay's AdInfo.
     */
    private final String adUnit;
    private final String adNetwork;

    public AdInfo(String adUnit, String adNetwork) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
    }

    @Override
    public String toString() {
        return "AdInfo{adUnit=" + adUnit + ", adNetwork=" + adNetwork + "}";
    }
}
