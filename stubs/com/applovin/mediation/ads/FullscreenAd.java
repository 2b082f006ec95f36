package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin MAX: the load and show that its full-screen ads (app open, interstitial,
 * rewarded) share. Every answer reaches the listeners on the main looper: load, then loaded (with
 * its creative id and revenue) or failed; show, then displayed, revenue paid, clicked, rewarded,
 * hidden.
 */
abstract class FullscreenAd {
    private static int creatives;
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private MaxAd loaded;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        main.post(() -> {
            if (AppLovinSdk.failLoads) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
                }
                return;
            }
            MaxAd ad = new MaxAd(AppLovinSdk.fillNetwork, adUnitId, AppLovinSdk.unitRevenue.getOrDefault(adUnitId, AppLovinSdk.fillRevenue), null);
            loaded = ad;
            if (reviewListener != null) {
                reviewListener.onCreativeIdGenerated("max-" + adUnitId + "-" + (++creatives), ad);
            }
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd() {
        final MaxAd ad = loaded;
        loaded = null;
        main.post(() -> {
            MaxAdListener l = listener;
            if (l == null) {
                return;
            }
            if (ad == null || AppLovinSdk.failShows) {
                l.onAdDisplayFailed(ad, new MaxError(-23, "Ad not ready"));
                return;
            }
            l.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            // Each show here reports a click and, for a rewarded ad, a started and completed video
            // and a reward, unlike AppLovin MAX, which reports a click only when the user taps and
            // a reward only after the video is watched.
            l.onAdClicked(ad);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewarded = (MaxRewardedAdListener) l;
                rewarded.onRewardedVideoStarted(ad);
                rewarded.onRewardedVideoCompleted(ad);
                rewarded.onUserRewarded(ad, new MaxReward() {
                });
            }
            l.onAdHidden(ad);
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        reviewListener = null;
        loaded = null;
    }
}
