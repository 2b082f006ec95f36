/*
 * Rewarded video adapter for the Mintegral SDK. startRequestAd reads the unit id from
 * adPlatConfig.adIdVals and starts SDK initialisation through MBInitManager. On success, loadVideo
 * runs on the UI thread: it creates or reuses an MBRewardVideoHandler and either reports an ad
 * that is already cached or starts a load. rewardVideoListener turns the SDK callbacks into the
 * base class notify methods. startShowAd plays the ad only when the handler is ready, and
 * onFinishClearCache detaches the listener and drops the handler.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.LogUtil;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import config.AdPlatConfig;
import config.AdConfig3;
import listener.AdCallbackSet;

public class MintegralRewardVideoAdapter extends AdapterBase {


    //ADSpace ID /广告位ID
    private String mPid;
    /**
     * Null until loadVideo first runs, and reset by onFinishClearCache. isLoaded and startShowAd
     * treat null as not ready.
     */
    private MBRewardVideoHandler mMTGRewardVideoHandler = null;
    /**
     * Rebuilt by log on every call with the current platId.
     */
    private static String TAG = "661------Mintegral Video ";
    public static final int ADPLAT_ID = 661;

    public MintegralRewardVideoAdapter(Context context, AdConfig3 adzConfig, AdPlatConfig adPlatConfig, AdCallbackSet coreListener) {
        super(context, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean isLoaded() {
        boolean isLoaded = false;

        if (mMTGRewardVideoHandler != null) {
            isLoaded = mMTGRewardVideoHandler.isReady();
        }

        return isLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMTGRewardVideoHandler != null) {

            mMTGRewardVideoHandler.setRewardVideoListener(null);

            mMTGRewardVideoHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {

        log(" requestTimeOut");

        finish();
    }

    @Override
    public boolean startRequestAd() {

        log("广告开始");
        // adIdVals is comma-separated and the unit id is at index 2. For "a,b,c" the unit id is
        // "c". For "a,b" the method returns false. The whole string is also passed to initSDK.
        String[] adsArr = adPlatConfig.adIdVals.split(",");
        if (adsArr.length < 3) {
            return false;
        }

        final String unitId = adsArr[2];

        log(" unitid: " + unitId);
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }

        // ctx must be an Activity, because loadVideo and startShowAd cast it to call
        // runOnUiThread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Returns true once initialisation has started, and the load result arrives later through
        // the notify methods. onInitFail sends nothing.
        MBInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new AdInitHelper.InitCallback() {
            @Override
            public void onInitSucceed(Object data) {

                loadVideo(unitId);

            }

            @Override
            public void onInitFail(Object data) {

            }
        });
        return true;
    }


    private void loadVideo(final String unitId){
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A new handler is made only when there is none or the unit id has changed. mPid
                // keeps the unit id of the current handler.
                if (mMTGRewardVideoHandler == null || !unitId.equals(mPid)) {
                    mMTGRewardVideoHandler = new MBRewardVideoHandler(ctx, "", unitId);
                    mMTGRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
                }

                mPid = unitId;

                // A cached ad is reported as a success at once, with its request id as the
                // creative id, and no load is made.
                if (mMTGRewardVideoHandler.isReady()) {
                    log("广告已经缓存，可以直接播放");

                    String requestId = mMTGRewardVideoHandler.getRequestId();
                    String creativeIdWithUnitId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                    log("creativeId:" + requestId);
                    log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                    setCreativeId(requestId);
                    notifyRequestAdSuccess();
                } else {
                    log("广告已经没有缓存，重新load");
                    mMTGRewardVideoHandler.load();
                }
            }
        });
    }



    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void startShowAd() {

        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {
                    mMTGRewardVideoHandler.show();
                }
            }
        });

    }


    RewardVideoListener rewardVideoListener = new RewardVideoListener() {
        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            log("onVideoLoadSuccess:" + mBridgeIds.getUnitId());

            // The handler is checked again before success is reported. A load callback without a
            // ready ad is reported as a failure.
            if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {

                String requestId = mMTGRewardVideoHandler.getRequestId();
                String creativeIdWithUnitId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                log("creativeId:" + requestId);
                log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                setCreativeId(requestId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }

        }

        // Only onVideoLoadSuccess reports success. This callback just logs.
        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {

            log("onLoadSuccess");
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);
            notifyRequestAdFail("errorMsg = " + errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("onAdShow");
            notifyVideoStarted();
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
            // A show failure is reported as an error and then as a close, which ends the video
            // flow.
            log("onShowFail");
            notifyShowAdError(0, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            log("onVideoAdClicked");
            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            // Completion reports both a finished video and a reward with an empty string.
            log("onVideoComplete");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log("onEndcardShow");

        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log("onAdClose");
            notifyCloseVideoAd();
        }
    };

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------Mintegral Video ";
        LogUtil.LogDByDebug(TAG + msg);
    }


}
