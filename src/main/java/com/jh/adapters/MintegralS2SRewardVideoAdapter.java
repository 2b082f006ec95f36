/*
 * Serves Mintegral rewarded video through server-side bidding in two phases. preLoadBid builds a
 * BidRequest from the app id, unit id and buyer token. The answer arrives at onBidResult, which
 * keeps the result and its payload and reports the bid price. startRequestAd then creates a bid
 * handler on the UI thread and loads it from that payload, and rewardVideoListener turns the
 * handler's events into notify calls. receiveBidResult forwards the win or loss with the stored
 * notice URLs, and onFinishClearCache detaches the listener and drops the handler.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.MetaValueParser;
import com.jh.utils.LogUtil;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

import bid.BidRequest;
import bid.BidResult;
import config.AdConfig3;
import config.AdPlatConfig;
import listener.AdCallbackSet;

public class MintegralS2SRewardVideoAdapter extends AdapterBase {

    public static final int ADPLAT_S2S_ID = 789;

    /**
     * Bid answer stored by onBidResult; receiveBidResult sends no notice until it is set.
     */
    private BidResult resultBidder;
    private MBBidRewardVideoHandler mMTGRewardVideoHandler;
    private String mAppid;
    private String mUnitid;
    /**
     * Payload from the latest onBidResult; startRequestAd starts a load only when it is non-empty.
     */
    private String mPayload;


    public MintegralS2SRewardVideoAdapter(Context context, AdConfig3 adConfig, AdPlatConfig adPlatConfig, AdCallbackSet callbackSet) {
        super(context, adConfig, adPlatConfig, callbackSet);
    }

    @Override
    public boolean isLoaded() {
        // Ready only when a handler exists and reports a bid ad ready. This is false before
        // startRequestAd and after cleanup.
        if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        // The result and payload are stored before the price is notified, so receiveBidResult and
        // startRequestAd find them.
        this.resultBidder=bidResult;
        mPayload = bidResult.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload "+ mPayload);

    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMTGRewardVideoHandler != null) {
            // Detaches the listener before dropping the handler, so its events no longer reach
            // this adapter's notify calls.
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid");
        // Needs at least three comma-separated values: index 0 is the app id and index 2 the unit
        // id, while index 1 is not read here. E.g. "a,b,c" gives app id "a" and unit id "c", while
        // "a,b" returns null.
        String[] str = adPlatConfig.adIdVals.split(",");
        if (str.length < 3) {
            return null;
        }

        mAppid = str[0];
        mUnitid = str[2];

        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // When the SDK is not ready, init starts and there is no request yet (the controller asks
        // once more).
        if (!MBInitManager.getInstance().isInit()) {
            MBInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The SDK's buyer uid is sent as the request token.
        String bidToken = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid "+ bidToken);

        // The adz tag carries this adapter's platId as text, and the zone code and type come from
        // adzConfig.
        return new BidRequest().setAppId(mAppid).setPlacementId(mUnitid)
                .setPlatId(MetaValueParser.numberToString(15))
                .setAdzTag(MetaValueParser.numberToString(adPlatConfig.platId)).setInstl(0)
                .setToken(bidToken).setSdkVer("MAL_16.8.51").setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }


    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String winnerADNName, Map<String, Object> extra) {
        // The base class handles the result first. A win or loss notice, with the stored win and
        // loss URLs, goes out only if a bid result was kept.
        super.receiveBidResult(isWin, winnerPrice, winnerADNName, extra);

        if(resultBidder == null){
            return;
        }

        notifyDisplayWinner(isWin,resultBidder.getNurl(),resultBidder.getLurl(),winnerPrice,winnerADNName);

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new handler is made per request with the unit id from preLoadBid, so
                // preLoadBid must have run first. With an empty payload, the handler is set up but
                // no load starts.
                mMTGRewardVideoHandler = new MBBidRewardVideoHandler(ctx, "", mUnitid);
                mMTGRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
                if (!TextUtils.isEmpty(mPayload) && mMTGRewardVideoHandler != null) {
                    mMTGRewardVideoHandler.loadFromBid(mPayload);
                }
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
                // Shows only if the handler still reports a bid ad ready when the posted task
                // runs.
                if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                    mMTGRewardVideoHandler.showFromBid();
                }
            }
        });
    }


    RewardVideoListener rewardVideoListener = new RewardVideoListener() {
        @Override
        public void onLoadSuccess(MBridgeIds ids) {
            log("onLoadSuccess");
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds ids) {
            log("onVideoLoadSuccess:" + ids.getUnitId());

            // A load success counts only when the handler also reports ready; otherwise it is
            // turned into a load failure. The SDK request id is what gets stored as the creative
            // id.
            if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
                String mtg_requestId = mMTGRewardVideoHandler.getRequestId();
                String mtg_creativeId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                log("creativeId:" + mtg_requestId);
                log(" creativeIdWithUnitId:" + mtg_creativeId);
                setCreativeId(mtg_requestId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail( "虽然返回成功，实际失败，重新请求");
            }

        }

        @Override
        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);
            notifyRequestAdFail("errorMsg = " + errorMsg);

        }

        @Override
        public void onShowFail(MBridgeIds ids, String errorMsg) {
            // A show failure is followed by a close notification as well.
            log("onShowFail");
            notifyShowAdError(0, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
            log("onAdShow");
            notifyVideoStarted();
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            log("onAdClose");
            notifyCloseVideoAd();
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log("onEndcardShow");
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log("onVideoComplete");
            // Completion marks the video as done and grants the reward in the same step, with an
            // empty string argument.
            notifyVideoCompleted();
            notifyVideoRewarded( "");
        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids) {
            log("onVideoAdClicked");
            notifyClickAd();
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Video " + msg);
    }

}
