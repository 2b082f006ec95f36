/*
 * Plays Unity Ads placements through the video adapter path, with video and reward events.
 * startRequestAd takes an app key and placement id from adIdVals, asks UnitySdkManager to
 * initialise, and loads in the init success callback; unityAdsLoadListener then sets adLoaded and
 * reports success. startShowAd shows on the UI thread, and unityAdsShowListener maps show events
 * to video notifications. canReportVideoComplete links the show callbacks: it is set on show start
 * and decides whether a completion is reported as a finished, rewarded video.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.utils.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import config.AdPlatConfig;
import config.AdConfig3;
import listener.AdCallbackSet;

public class UnityInterstitialToVideoAdapter extends AdapterBase {

    public static final int ADPLAT_ID = 244;

    /**
     * Appended after the platform id in every log line.
     */
    public static final String TAG = "------Unity Inters To Video ";

    /**
     * Value returned by isLoaded; set only by a load callback and cleared by a reload, a show, a
     * timeout or a cache clear.
     */
    private boolean adLoaded = false;

    //广告id
    private String placementId = null;

    //是否收到视频开始展示的回调
    private volatile boolean canReportVideoComplete = false;

    public UnityInterstitialToVideoAdapter(Context context, AdConfig3 adzConfig, AdPlatConfig adPlatConfig, AdCallbackSet callback) {
        super(context, adzConfig, adPlatConfig, callback);
    }

    private void log(String str) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + str);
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
        //初始化广告id
        String appKey = split[0];
        placementId = split[1];
        log("广告开始 pid : " + placementId);
        // An empty placement id also fails the request before SDK init is asked for.
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        //初始化SDK
        UnitySdkManager.getInstance().initSDK(ctx, appKey, new AdInitHelper.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                // Runs only after init succeeds; init failure does nothing, so no load result
                // follows.
                log("广告正在请求 placementId:" + placementId);
                // Cleared so the load callback's guard lets this load's success be reported.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        // True only means init was requested; the load result comes later through
        // unityAdsLoadListener.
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
                //重置回调开关 显示广告
                canReportVideoComplete = false;
                // The flag was cleared just before this call, so a completion with no show start
                // in between gives no reward.
                UnityAds.show((Activity) ctx, placementId, unityAdsShowListener);
            }
        });
        // Cleared right after the show is posted, so isLoaded turns false and each loaded ad is
        // shown once.
        adLoaded = false;
    }

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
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
    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        //显示广告失败
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            log("onUnityAdsShowFailure error: " + message);
            // Clearing the flag here means a later completion callback cannot grant a reward for a
            // failed show.
            canReportVideoComplete = false;
            //通知广告展示失败
            notifyShowAdError(0, message);
            //通知广告关闭
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart:" + placementId);
            // Marks that playback really started, which unlocks the completion and reward in
            // onUnityAdsShowComplete.
            canReportVideoComplete = true;
            //通知视频开始
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick:" + placementId);
            //通知广告点击
            notifyClickAd();
        }

        //视频广告自己关掉了
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            log("onUnityAdsShowComplete 广告关闭:" + placementId);
            // The completion state is not checked, so once a show has started any completion
            // reports the video completed and rewarded with an empty reward string; the close is
            // reported in every case.
            if (canReportVideoComplete) {
                //通知视频结束
                notifyVideoCompleted();
                //通知视频发放奖励
                notifyVideoRewarded("");
            }
            //通知视频关闭
            notifyCloseVideoAd();
        }
    };

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
