/*
 * Runs a server-to-server bid for a Mintegral new-interstitial ad and plays it as a rewarded
 * video. preLoadBid builds the bid request from the app and unit ids, starting SDK initialisation
 * first if it is needed. onBidResult stores the result and its payload and reports the price.
 * startRequestAd then creates the handler on the UI thread and loads from that payload, so the bid
 * must come first. Listener callbacks map load, show, click and close onto the adapter's
 * notifications, and receiveBidResult forwards win or loss with the stored bid's notice URLs.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import bid.BidRequest;
import bid.BidResult;
import com.common.common.utils.MetaValueParser;
import com.jh.utils.LogUtil;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import config.AdConfig3;
import config.AdPlatConfig;
import listener.AdCallbackSet;

import java.util.Map;

/**
 * 插屏转激励
 */
public class MintegralS2SInterstitialVideoAdapter extends AdapterBase {
    public static final int ADPLAT_S2S_ID = 240;
    /**
     * Set in preLoadBid and used by startRequestAd, so preLoadBid must succeed first.
     */
    private String mUnitid;
    private String mAppid;
    private MBBidNewInterstitialHandler mbBidInterstitialVideoHandler;
    private BidResult resultBidder;
    /**
     * Comes from the bid result; when it is empty, startRequestAd creates a handler but loads
     * nothing.
     */
    private String mPayload;

    public MintegralS2SInterstitialVideoAdapter(Context context, AdConfig3 adzConfig, AdPlatConfig adPlatConfig, AdCallbackSet adCallbackSet) {
        super(context, adzConfig, adPlatConfig, adCallbackSet);
    }

    @Override
    public boolean isLoaded() {
        return mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady();
    }

    /**
     * 竞胜回调
     */
    @Override
    public void receiveBidResult(boolean isWinner, double price, String secondPrice, Map<String, Object> map) {
        super.receiveBidResult(isWinner, price, secondPrice, map);
        // With no stored bid result, win or loss is not forwarded.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), price, secondPrice);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Inters To Video " + msg);
    }

    /**
     * Links a show to the later close: it is set true on show, and false on show failure and at
     * the start of each startShowAd.
     */
    private volatile boolean canReportVideoComplete = false;

    private NewInterstitialListener interstitialListener = new NewInterstitialListener() {
        /**
         * 广告请求失败
         *
         * @param message    　错误信息
         */
        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String message) {
            log("id: " + mBridgeIds + "onResourceLoadFail 请求失败 errorCode :" + message);
            notifyRequestAdFail(message);
        }

        /**
         * 广告请求成功
         */
        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log("onResourceLoadSuccess 请求成功" + mBridgeIds);
            // A success callback still counts as a failure unless the handler reports a ready bid.
            if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {//判断广告是否准备就绪
                //获取创意id
                String creativeId = mbBidInterstitialVideoHandler.getRequestId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }
        }

        /**
         * 关闭视频
         */
        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 " + mBridgeIds);
            if (canReportVideoComplete) {
                //展示过才上报播放完成和奖励
                notifyVideoCompleted();
                // Completion and reward are signalled here on close rather than in
                // onVideoComplete, and the reward name passed is empty.
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        /**
         * 　视频显示
         */
        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {

            log("id: " + mBridgeIds + " onAdShow 展示广告");
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        /**
         * 展示失败
         */
        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String message) {

            log("id: " + mBridgeIds + " onShowFail 展示失败" + message);
            canReportVideoComplete = false;
            notifyShowAdError(0, message);
        }

        /**
         * 点击视频
         */
        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {

            log(" onAdClicked 点击广告" + mBridgeIds);
            notifyClickAd();
        }

        /**
         * 视频播放完成的标志
         */
        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            // Only logs; completion is signalled from onAdClose instead.
            log(" onVideoComplete" + mBridgeIds);
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {

            log(" ==onEndcardShow==" + mBridgeIds);
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

            log("onLoadCampaignSuccess:" + mBridgeIds);
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            log(" ==onAdCloseWithNIReward==  MBridgeIds :" + mBridgeIds);
        }
    };

    /**
     * 竞价广告数据返回结果
     *
     * @param result 数据结果
     */
    @Override
    public void onBidResult(BidResult result) {
        log(" onBidResult");
        resultBidder = result;
        mPayload = resultBidder.getPayLoad();
        // The stored result is kept so receiveBidResult can later send its win and loss notice
        // URLs.
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid");
        //检查参数相关配置
        // Expects at least three comma-separated values: index 0 is the app id and index 2 the
        // unit id; index 1 is not used here.
        String[] ids = adPlatConfig.adIdVals.split(",");
        // split drops trailing empty strings, so "app,," has length 1 and is rejected;
        // "app1,x,unit9" gives app id "app1" and unit id "unit9".
        if (ids.length < 3) {
            return null;
        }
        mAppid = ids[0];
        mUnitid = ids[2];
        if (TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // If the SDK is not initialised yet, this starts initialisation and returns null (the
        // controller asks once more).
        if (!MBInitManager.getInstance().isInit()) {
            // Initialisation receives the whole comma-separated id string, not just the app id.
            MBInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // The buyer uid from the SDK is sent as the bid token.
        String buyerid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerid);
        return new BidRequest().setAppId(mAppid)
                .setPlacementId(mUnitid).setPlatId(MetaValueParser.valueToString(15))
                .setAdzTag(MetaValueParser.valueToString(adPlatConfig.platId)).setInstl(1).setToken(buyerid)
                .setSdkVer("MAL_16.8.51").setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //创建插屏视频对象
                mbBidInterstitialVideoHandler = new MBBidNewInterstitialHandler(ctx, "", mUnitid);
                //设置广告状态监听
                mbBidInterstitialVideoHandler.setInterstitialVideoListener(interstitialListener);
                //开始请求广告
                if (!TextUtils.isEmpty(mPayload) && mbBidInterstitialVideoHandler != null) {
                    mbBidInterstitialVideoHandler.loadFromBid(mPayload);
                }

            }
        });
        return true;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Detaches this adapter's listener before dropping the handler, so isLoaded is false
        // afterwards.
        if (mbBidInterstitialVideoHandler != null) {
            mbBidInterstitialVideoHandler.setInterstitialVideoListener(null);
        }
        mbBidInterstitialVideoHandler = null;
    }

    /**
     * 超时回调，在广告超时时会被调用
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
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
                // Reset on each show so that a show from an earlier attempt does not enable reward
                // reporting for this one.
                canReportVideoComplete = false;
                if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {//判断广告是否准备就绪
                    mbBidInterstitialVideoHandler.showFromBid();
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
}
