/*
 * Tracks one IronSource LevelPlay interstitial or rewarded-video load under adsKey, acting as the
 * SDK listener for that ad type. For those two types, the constructor posts a 50-second deadline
 * on the main looper and registers the matching listener; any other adzType sets neither. A ready
 * callback with non-null AdInfo cancels the deadline, stores the AdInfo and sets isLoadAds. A
 * failure, a null AdInfo or the deadline removes the adsKey entry from IronSourceAdsManager. Once
 * the deadline has fired, later ready or fail callbacks are ignored. Show, click, close and reward
 * callbacks are only logged.
 */
package com.jh.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.jh.configmanager.AdsTypeConfig;
import com.jh.utils.LogUtil;

public class IronSourceInterstitialCache {

    private final String TAG = "IronSourceAds ";
    /**
     * True only after a ready callback with non-null AdInfo; a load failure resets it to false.
     */
    private boolean isLoadAds;

    /**
     * 50 × 1000 = 50,000 ms, the time allowed for a load result.
     */
    private final int DEADLINE_TIMEOUT = 50 * 1000;
    private String adsKey = "";
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Construction time in milliseconds, held as a double and replaceable through the setter.
     */
    private double startRotaRequestTime = System.currentTimeMillis();

    private AdInfo adInfo;
    /**
     * Set only by the deadline runnable and never cleared, so this instance stays inert
     * afterwards.
     */
    private boolean isDeadLine;
    private Runnable deanLineTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            log("deanLineTimeOutRunnable");
            // The flag is set before removal so any result arriving after the deadline is dropped.
            isDeadLine = true;
            removeCacheInstance();
        }
    };

    LevelPlayInterstitialListener interstitialListener = new LevelPlayInterstitialListener() {
        @Override
        public void onAdClicked(AdInfo adInfo) {
            log("onAdClicked");
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            log("onAdClosed");

        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            log( " onAdLoadFailed " + ironSourceError.toString());

            // The entry was already removed when the deadline fired, so a late failure is not
            // processed again.
            if (isDeadLine) {
                return;
            }
            onAdCacheFail();
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            log("onAdOpened");
        }

        @Override
        public void onAdReady(AdInfo adInfo) {
            log(" onAdReady adInfo " + adInfo);
            if (isDeadLine) {
                return;
            }
            onAdCache(adInfo);
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            log("onAdShowFailed");

        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
            log("onAdShowSucceeded");

        }
    };

    /**
     * Mirrors the interstitial listener: only load outcomes change state, other events are logged.
     */
    LevelPlayRewardedVideoManualListener rewardedListener = new LevelPlayRewardedVideoManualListener() {
        @Override
        public void onAdClicked(Placement placement, AdInfo adInfo) {
            log( " onAdClicked");

        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            log( " onAdClosed");

        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            log(" onAdLoadFailed " + ironSourceError.toString());

            if (isDeadLine) {
                return;
            }
            onAdCacheFail();
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            log(" onAdOpened");

        }

        @Override
        public void onAdReady(AdInfo adInfo) {
            log(" onAdReady adInfo " + adInfo);

            if (isDeadLine) {
                return;
            }

            onAdCache(adInfo);
        }

        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            log(" onAdRewarded");

        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            log(" onAdShowFailed");

        }
    };


    public IronSourceInterstitialCache(@NonNull String adsKey, int adzType) {
        log(" create timeOut IronSourceAds  adsKey " + adsKey + " adzType：" + adzType);

        this.adsKey = adsKey;
        // With any other adzType, no deadline is posted and no listener is registered, so nothing
        // ever sets isLoadAds.
        if(adzType == AdsTypeConfig.ADS_TYPE_INTERS){
            putDeadLineTimeOutRunnable();
            IronSource.setLevelPlayInterstitialListener(interstitialListener);
        }else if(adzType == AdsTypeConfig.ADS_TYPE_VIDEO){
            putDeadLineTimeOutRunnable();
            IronSource.setLevelPlayRewardedVideoManualListener(rewardedListener);
        }

    }

    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }

    private void onAdCache(AdInfo adInfoParam) {
        log( "onAdCache adInfo " + adInfoParam);
        // The deadline is cancelled first so it cannot later remove an entry that has cached
        // successfully.
        removeDeadLineTimeOutRunnable();

        // A null AdInfo is treated as a failed cache, but isLoadAds is left as it was.
        if (adInfoParam == null) {
            removeCacheInstance();

        }else {
            this.adInfo = adInfoParam;
            isLoadAds = true;
        }
    }

    private void onAdCacheFail() {
        log("onAdCacheFail");
        removeDeadLineTimeOutRunnable();
        isLoadAds = false;
        removeCacheInstance();
    }

    private void putDeadLineTimeOutRunnable() {
        // The runnable is posted on the main-looper handler, so the deadline fires on the main
        // thread.
        handler.postDelayed(deanLineTimeOutRunnable, DEADLINE_TIMEOUT);
    }

    private void removeCacheInstance() {
        log(" removeCacheInstance ");
        // Removal is by adsKey in IronSourceAdsManager; this object keeps its own fields.
        IronSourceAdsManager.removeIronSourceAds(adsKey);
    }

    private void removeDeadLineTimeOutRunnable() {
        log("removeDeadLineTimeOutRunnable");
        handler.removeCallbacks(deanLineTimeOutRunnable);
    }

    protected boolean isLoadAds() {
        return isLoadAds;
    }

    public AdInfo getAdInfo(){
        return adInfo;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    /**
     * Lets callers replace the construction-time timestamp.
     */
    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }
}
