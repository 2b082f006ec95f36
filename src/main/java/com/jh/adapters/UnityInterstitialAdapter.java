/*
 * Shows Unity Ads interstitials. startRequestAd splits adIdVals into an app key and placement id,
 * asks UnitySdkManager to initialise, and loads the placement once init succeeds.
 * mUnityLoadListener sets adLoaded and reports success, and startShowAd shows the placement on the
 * UI thread, with mUnityShowListener turning show events into notify calls. adLoaded is set only
 * by a load callback and is cleared by a new load, a show, a timeout or a cache clear.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.utils.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.InterstitialAdapterListener;

public class UnityInterstitialAdapter extends InterstitialAdapterBase {

    public static final int ADPLAT_ID = 642;
    /**
     * Value returned by isLoaded; true from a successful load until the next show, timeout, cache
     * clear or reload.
     */
    private boolean adLoaded = false;

    private String placementId = null;

    public UnityInterstitialAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, InterstitialAdapterListener callback) {
        super(ctx, adzConfig, adPlatConfig, callback);
    }

    private void log(String str) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Unity Interstitial " + str);
    }

    @Override
    public int getShowOutTime() {
        // When UNITY_IS_SHOW_FLAG is unset or false, the show timeout is 60 * 1000 = 60000 ms;
        // otherwise the base value is used.
        if (!SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        }
        return super.getShowOutTime();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // When ctx is null or the Activity is finishing, adLoaded is left unchanged.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        String adIdVals = adPlatConfig.adIdVals;
        String[] split = adIdVals.split(",");
        // Fewer than two comma-separated parts in adIdVals fails the request at once.
        if (split.length < 2) {
            return false;
        }
        String appKey = split[0];
        placementId = split[1];

        // The load starts only in the init success callback and init failure does nothing, so that
        // request gets no result; true is returned as soon as init is requested.
        UnitySdkManager.getInstance().initSDK(ctx, appKey, new AdInitHelper.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告开始请求 placementId:" + placementId);

                // Cleared before loading so the load callback's guard lets this load's success be
                // reported.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
            }
        });
        // Cleared right after the show is posted, so isLoaded turns false and each loaded ad is
        // shown once.
        adLoaded = false;
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            // The guard stops a repeated load callback from reporting success twice.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + error.name());
            notifyRequestAdFail(message);
        }
    };
    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            log("onUnityAdsShowFailure error: " + message);
            // A failed show is reported as an error and then as a close, so the caller sees the
            // show end.
            notifyShowAdError(0, message);
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart  ");
            notifyShowAd();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick  ");
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            log("onUnityAdsShowComplete  ");
            // Completion in any state is reported only as a close.
            notifyCloseAd();
        }
    };
}
