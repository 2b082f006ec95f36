/*
 * Serves a Mintegral new-interstitial ad as a rewarded video. startRequestAd needs at least three
 * comma-separated ids and uses the third as the unit id. It starts Mintegral SDK init with the
 * whole id string, and on success load runs on the UI thread. One listener field turns SDK
 * callbacks into framework notifications. canReportVideoComplete is cleared before each show, set
 * by onAdShow and cleared on show failure; closing grants the reward only while it is set.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.LogUtil;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MintegralInterstitialVideoAdapter extends AdapterBase {

    public static final int ADPLAT_ID = 241;
    private static String TAG = "------Mintegral Inters To Video ";
    private String mPid;
    private MBNewInterstitialHandler videoHandler = null;
    /**
     * Volatile because it is written on the UI thread and read in SDK callbacks.
     */
    private volatile boolean canReportVideoComplete = false;
    /**
     * Created once per adapter and attached to every new handler, so all handlers share this
     * callback logic.
     */
    private NewInterstitialListener interstitialVideoListener = new NewInterstitialListener() {
        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {
            log("onVideoAdClicked: " + mBridgeIds.getUnitId());
            notifyClickAd();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            // The reward depends only on the ad having been shown; isCompleteView is logged but
            // not checked.
            log("onAdClose:" + rewardInfo.isCompleteView());
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log("onAdCloseWithIVReward  b :" + rewardInfo.isCompleteView() + " i : " + mBridgeIds.getUnitId());
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("onAdShow");
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log("onEndcardShow:" + mBridgeIds.getUnitId());
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
            log("onLoadCampaignSuccess:" + mBridgeIds);
        }

        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorCode) {
            log("id: " + mBridgeIds + "onResourceLoadFail 请求失败 errorCode :" + errorCode);
            notifyRequestAdFail(errorCode);

        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log("onResourceLoadSuccess:" + mBridgeIds.getUnitId());
            // A success callback counts only if the handler is also ready; otherwise it is
            // reported as a request failure.
            if (videoHandler != null && videoHandler.isReady()) {
                String requestId = videoHandler.getRequestId();
                log("creativeId:" + requestId);
                setCreativeId(requestId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("onShowFail:" + errorMsg);
            canReportVideoComplete = false;
            // The SDK gives no code here, so 0 is passed, and close is also signalled so the
            // framework leaves the show state.
            notifyShowAdError(0, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            log("onVideoComplete: " + mBridgeIds.getUnitId());
        }
    };

    public MintegralInterstitialVideoAdapter(Context ctx, config.AdConfig3 cfg, config.AdPlatConfig platConfig, listener.AdCallbackSet adCallbackSet) {
        super(ctx, cfg, platConfig, adCallbackSet);
    }


    private void load(final String pid) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A handler is created only when none exists or the unit id changed, and the
                // shared listener is attached to it.
                if (videoHandler == null || !pid.equals(mPid)) {
                    videoHandler = new MBNewInterstitialHandler(ctx, "", pid);
                    videoHandler.setInterstitialVideoListener(interstitialVideoListener);
                }
                mPid = pid;
                // An already-ready handler reports success at once with its request id as creative
                // id, without loading again.
                if (videoHandler.isReady()) {
                    log("load isReady ");
                    String requestId = videoHandler.getRequestId();
                    log("creativeId:" + requestId);
                    setCreativeId(requestId);
                    notifyRequestAdSuccess();
                } else {
                    log("load noReady");
                    videoHandler.load();
                }
            }
        });
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        if (videoHandler != null && videoHandler.isReady()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (videoHandler != null) {
            // Detaching the listener stops callbacks into this adapter, and nulling forces load to
            // build a new handler.
            videoHandler.setInterstitialVideoListener(null);
            videoHandler = null;
        }
    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        // For example, "a,b,c" gives unit id "c", while "a,b" is rejected.
        if (adIdVals.length < 3) {
            return false;
        }
        final String pid = adIdVals[2];
        log(" unitid: " + pid);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Init receives the full id string, not just the unit id, and returns true before loading
        // finishes.
        MBInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new AdInitHelper.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                load(pid);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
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
                // Reset before showing so a reward can only follow this show's onAdShow.
                canReportVideoComplete = false;
                if (videoHandler != null && videoHandler.isReady()) {
                    videoHandler.show();
                }
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
