/*
 * Runs a server-to-server bid for a Mintegral native banner and renders the winning campaign into
 * a NativeAdView. preLoadBid builds a BidRequest from adIdVals (app id at index 0, unit id at
 * index 2). onBidResult keeps the result and its payload and announces the price. receiveBidResult
 * later reports a win or a loss with that result's notice and loss URLs. startRequestAd creates an
 * MBBidNativeHandler on the UI thread and loads the payload. The shared listener renders the first
 * campaign and marks the adapter loaded. isShowed, set by the impression callback, decides whether
 * onFinishClearCache releases the handler.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.MetaValueParser;
import com.jh.utils.LogUtil;
import com.jh.view.NativeAdView;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import bid.BidRequest;
import bid.BidResult;
import config.AdPlatListener;
import config.AdPlatConfig;
import listener.AdPlatCallback;

import java.util.List;
import java.util.Map;

public class MintegralNativeBannerBidAdapter extends BannerAdapterBase {

    public static final int ADPLAT_S2S_ID = 136;
    private String mAppid;
    private String mUnitid;
    private MBBidNativeHandler mMBNativeHandler;
    private NativeAdView mNativeBannerView;
    /**
     * Reset by preLoadBid and set to true only after the native view renders successfully.
     */
    private boolean isloaded = false;
    private Campaign campaign;
    private BidResult resultBidder;
    private boolean isShowed = false;
    /**
     * Filled by onBidResult; startRequestAd loads only when it is non-empty, and otherwise leaves
     * a handler with no load in progress while still returning true.
     */
    private String mPayload;

    public MintegralNativeBannerBidAdapter(ViewGroup rootView, Context context, AdPlatListener adzConfig,
                                           AdPlatConfig adPlatConfig, AdPlatCallback coreListener) {
        super(rootView, context, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");

        // The stored result supplies the notice and loss URLs that receiveBidResult passes on.
        this.resultBidder = resultBidder;
        mPayload = this.resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);

    }


    @Override
    public void onFinishClearCache() {
        // The handler is released only after an impression was logged; an unshown handler is kept.
        if (mMBNativeHandler != null && isShowed) {
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
            isShowed = false;
            notifyCloseAd();
        }
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid");
        isloaded = false;
        isShowed = false;
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 3) {
            return null;
        }
        mAppid = ids[0];
        mUnitid = ids[2];


        if ((TextUtils.isEmpty(mUnitid) || (ctx == null || ((Activity) ctx).isFinishing()))) {
            return null;
        }
        // When the SDK is not yet initialised, initialisation is started and there is no request
        // yet (the controller asks once more).
        if (!MBInitManager.getInstance().isInit()) {
            MBInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // The buyer uid from BidManager is sent as the bid token.
        String buyeruid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyeruid);
        return new BidRequest().setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(MetaValueParser.intToString(15))//当前平台S2S的id
                .setAdzTag(MetaValueParser.intToString(adPlatConfig.platId))//当前平台id
                .setInstl(0)  //是否是插屏 1是插屏 0是banner
                .setToken(buyeruid)//mintegral提供的buyeruid
                .setSdkVer("MAL_16.8.51")   //mintegeral的SDK版本
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, String secondPrice, Map<String, Object> extraParams) {
        super.receiveBidResult(isWin, winPrice, secondPrice, extraParams);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin,
                resultBidder.getNurl(),
                resultBidder.getLurl(),
                winPrice,
                secondPrice);

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        if (mNativeBannerView != null) {
            mNativeBannerView.setTimeOut();
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 3) {
            return false;
        }

        String appid = ids[0];
        String appkey = ids[1];
        String unitid = ids[2];
        log(" unitid: " + unitid);
        if ((TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid) || (ctx == null || ((Activity) ctx).isFinishing()))) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Asks for one ad per load and allows video creatives.
                Map<String, Object> nativeProperties = MBBidNativeHandler.getNativeProperties("", unitid);
                nativeProperties.put("ad_num", 1);                 // 一次拉取的广告数量
                nativeProperties.put("videoSupport", true);//是否支持视频
                mMBNativeHandler = new MBBidNativeHandler(nativeProperties, ctx);
                // Uses the listener field, which onFinishClearCache leaves set for a new request.
                mMBNativeHandler.setAdListener(mNativeAdListener);
                if (mMBNativeHandler != null && !TextUtils.isEmpty(mPayload)) {
                    mMBNativeHandler.bidLoad(mPayload);

                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (mMBNativeHandler != null && mNativeBannerView != null && campaign != null) {
            mMBNativeHandler.registerView(mNativeBannerView, campaign);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addAdView(mNativeBannerView, layoutParams);

        }
    }


    /**
     * A single listener instance is reused by every handler created in startRequestAd.
     */
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> list, int type) {
            log("onAdLoaded");
            if (isTimeOut) {
                return;
            }
            if ((ctx == null || ((Activity) ctx).isFinishing())) {
                return;
            }
            // Only the first campaign is used. A campaign without an app name or image URL fails
            // the request instead of rendering.
            if (list != null && !list.isEmpty()) {
                campaign = list.get(0);

                if (null == campaign || TextUtils.isEmpty(campaign.getAppName())) {
                    log("素材加载错误");
                    notifyRequestAdFail("素材加载错误");
                    return;
                } else {
                    if (TextUtils.isEmpty(campaign.getImageUrl())) {
                        notifyRequestAdFail("url is null");
                        return;
                    }
                    String title = campaign.getAppName();
                    String desc = campaign.getAppDesc();
                    // Falls back to a fixed call-to-action when the campaign gives none.
                    String action = campaign.getAdCall() == null ? "look over now" : campaign.getAdCall();

                    MBAdChoice mMBAdChoice = new MBAdChoice(ctx);
                    mMBAdChoice.setCampaign(campaign);

                    // Checked again because building the ad-choice view happens after the first
                    // check, and a timeout or closed activity since then must not produce a view.
                    if (isTimeOut) {
                        return;
                    }
                    if ((ctx == null || ((Activity) ctx).isFinishing())) {
                        return;
                    }
                    NativeAdView.Builder builder = new NativeAdView.Builder();
                    mNativeBannerView = builder.setRenderType(0)
                            .setNativeAdLayout(new RelativeLayout(ctx))
                            .setTitle(title)
                            .setMediaUrl(campaign.getImageUrl())
                            .setDesc(desc)
                            .setCtaText(action)
                            .setAdOptionsView(mMBAdChoice)
                            .setBannerType(((AdPlatListener) adzConfig).bannerType)
                            .build(ctx);
                    // Rendering reports its result asynchronously; a render failure notifies a
                    // failed request and leaves isloaded false.
                    mNativeBannerView.render(new NativeAdView.NativeRenderCallback() {
                        @Override
                        public void onRenderSuccess(NativeAdView view) {
                            log("onRenderSuccess");
                            notifyRequestAdSuccess();
                            isloaded = true;
                        }

                        @Override
                        public void onRenderFail(String message) {
                            log("onRenderFail: " + message);
                            notifyRequestAdFail("onRenderFail");
                        }
                    });
                }
            } else {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
            }
        }

        @Override
        public void onAdLoadError(String message) {
            log("onAdLoadError: " + message);
            if (isTimeOut) {
                return;
            }
            if ((ctx == null || ((Activity) ctx).isFinishing())) {
                return;
            }
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onLoggingImpression(int type) {
            log("onLoggingImpression");
            notifyShowAd();
            isShowed = true;
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Native Banner " + msg);
    }
}
