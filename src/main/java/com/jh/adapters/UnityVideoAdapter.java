/*
 * Plays Unity Ads rewarded video placements. startRequestAd takes an app key and placement id from
 * adIdVals, asks UnitySdkManager to initialise, and loads in the init success callback;
 * mUnityLoadListener then sets adLoaded and reports success. startShowAd shows on the UI thread,
 * and mUnityShowListener maps show events to video notifications, granting the reward only when
 * Unity reports the video as completed.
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
import config.AdConfig3;
import listener.AdCallbackSet;

/**
 * unity的视频广告adapter
 */
public class UnityVideoAdapter extends AdapterBase {

    public static final int ADPLAT_ID = 642;

    /**
     * Value returned by isLoaded; set only by a load callback and cleared by a reload, a show, a
     * timeout or a cache clear.
     */
    private boolean adLoaded = false;

    //广告id
    private String placementId = null;

    public UnityVideoAdapter(Context context, AdConfig3 adzConfig, AdPlatConfig adPlatConfig, AdCallbackSet callback) {
        super(context, adzConfig, adPlatConfig, callback);
    }

    private void log(String str) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Unity Video " + str);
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
        log("isLoaded" + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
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
        //初始化广告id
        String appKey = split[0];
        placementId = split[1];
        // The load starts only in the init success callback and init failure does nothing; true is
        // returned as soon as init is requested.
        UnitySdkManager.getInstance().initSDK(ctx, appKey, new AdInitHelper.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告正在请求 placementId:" + placementId);

                // Cleared so the load callback's guard lets this load's success be reported.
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
            notifyCloseVideoAd();
        }

        //视频广告自己关掉了
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            log("onUnityAdsShowComplete 广告关闭:" + placementId);
            // Only the COMPLETED state reports the video completed and rewarded with an empty
            // reward string; a skipped video just closes.
            if (UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(state)) {
                log("video complete");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        //视频广告展示了
        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart:" + placementId);
            // Show start is reported as the video starting.
            notifyVideoStarted();
        }

        //视频广告点击了
        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick:" + placementId);
            notifyClickAd();
        }
    };

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
