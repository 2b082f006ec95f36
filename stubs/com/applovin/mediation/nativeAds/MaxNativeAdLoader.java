package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin MAX's native ad loader: loadAd answers on the main looper with a native
 * ad (or a failure); render binds it into the app's view, whose clicks reach the listener.
 */
public class MaxNativeAdLoader {
    private static int creatives;
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdReviewListener reviewListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (AppLovinSdk.failLoads) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
                return;
            }
            MaxAd ad = new MaxAd(AppLovinSdk.fillNetwork, adUnitId, AppLovinSdk.unitRevenue.getOrDefault(adUnitId, AppLovinSdk.fillRevenue), new MaxNativeAd(16f / 9f));
            if (reviewListener != null) {
                reviewListener.onCreativeIdGenerated("max-native-" + adUnitId + "-" + (++creatives), ad);
            }
            listener.onNativeAdLoaded(null, ad);
        });
    }

    public boolean render(MaxNativeAdView view, final MaxAd ad) {
        if (view == null || ad == null || ad.getNativeAd() == null) {
            return false;
        }
        view.bind(ad);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNativeAdClicked(ad);
            }
        });
        return true;
    }

    /**
     * Does nothing here, unlike AppLovin MAX, where it releases the resources of the given ad.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        reviewListener = null;
    }
}
