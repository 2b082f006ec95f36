package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxAdReviewListener. */
public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
