/*
 * Each load posts to the main looper and tells the global listener of its ad type ready, or a
 * fixed failure when failLoads is set; with no listener set, nothing is reported.
 */
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

/**
 * Stand-in for the IronSource (LevelPlay) mediation SDK: one global listener per ad type; a load
 * answers it on the main looper with ready (or a load failure). failLoads is set only by a test's
 * own call.
 */
public final class IronSource {
    public static boolean failLoads;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoManualListener rewardedListener;

    private IronSource() {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LevelPlayInterstitialListener l = interstitialListener;
            if (l == null) {
                return;
            }
            if (failLoads) {
                l.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
            } else {
                l.onAdReady(new AdInfo("interstitial", "ironsource"));
            }
        });
    }

    public static void loadRewardedVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LevelPlayRewardedVideoManualListener l = rewardedListener;
            if (l == null) {
                return;
            }
            if (failLoads) {
                l.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
            } else {
                l.onAdReady(new AdInfo("rewarded_video", "ironsource"));
            }
        });
    }
}
