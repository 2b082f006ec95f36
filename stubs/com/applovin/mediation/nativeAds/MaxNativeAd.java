package com.applovin.mediation.nativeAds;

/** Stand-in for AppLovin MAX's native ad assets. */
public class MaxNativeAd {
    private final float mediaContentAspectRatio;

    public MaxNativeAd(float mediaContentAspectRatio) {
        this.mediaContentAspectRatio = mediaContentAspectRatio;
    }

    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }
}
