/*
 * Adapts a Mintegral server-to-server bid native ad to a banner slot. preLoadBid builds a bid
 * request from the app id and unit id in adIdVals plus the buyer uid as token, starting SDK init
 * first if needed. onBidResult then stores the returned payload and price. startRequestAd creates
 * an MBBidNativeHandler on the UI thread and loads it with that payload, so onBidResult must have
 * run first. The native listener takes the first campaign, renders a NativeAdView from its fields
 * and caches it; startShowAd registers and adds that cached view, and onFinishClearCache releases
 * the handler, campaign and cached view.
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

import java.util.List;
import java.util.Map;

public class MintegralS2SNativeBannerAdapter extends BannerAdapterBase {
    public static final int ADPLAT_S2S_ID = 136;

    /**
     * Last bid response; receiveBidResult does nothing more until one has arrived.
     */
    private bid.BidResult resultBidder;
    private String mAppid;
    private String mUnitid;
    /**
     * Bid payload from onBidResult; startRequestAd skips bidLoad while it is empty.
     */
    private String mPayload;

    private MBBidNativeHandler mMBNativeHandler;
    /**
     * Rendered view, kept from onRenderSuccess until it is shown or cleared.
     */
    private NativeAdView cacheNativeBannerView = null;
    private NativeAdView mNativeBannerView;
    /**
     * First campaign of the last load; startShowAd needs it to be non-null.
     */
    private Campaign campaign = null;

    public MintegralS2SNativeBannerAdapter(ViewGroup adContainer, Context context, config.AdPlatListener adzConfig,
                                           config.AdPlatConfig adPlatConfig, listener.AdPlatCallback adCallback) {
        super(adContainer, context, adzConfig, adPlatConfig, adCallback);

    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Native Banner " + msg);
    }

    @Override
    public void onBidResult(bid.BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    //对外提供接口，通知bidding 竞价结果
    @Override
    public void receiveBidResult(boolean isWinner, double winnerPrice, String secondPrice, Map<String, Object> resultExt) {
        // The base class handles the result first; the win or loss notice needs the stored bid's
        // nurl and lurl.
        super.receiveBidResult(isWinner, winnerPrice, secondPrice, resultExt);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), winnerPrice, secondPrice);
    }

    @Override
    protected bid.BidRequest preLoadBid() {
        log(" preLoadBid");
        // adIdVals is read as appId,appKey,unitId: "a,k,u" gives mAppid a and mUnitid u, while
        // "a,k," splits to two entries and yields no request.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 3) {
            return null;
        }

        mAppid = ids[0];
        mUnitid = ids[2];
        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // If the SDK isn't initialized yet, init is started and this round returns no request; a
        // later call can bid once init finishes.
        if (!MBInitManager.getInstance().isInit()) {
            MBInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        String buyerUid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerUid);
        // The buyer uid from the bid manager is sent as the request token.
        return new bid.BidRequest()
                .setAppId(mAppid).setPlacementId(mUnitid)
                .setPlatId(MetaValueParser.intToString(15))
                .setAdzTag(MetaValueParser.intToString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(buyerUid)
                .setSdkVer("MAL_16.8.51")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // Releases the handler and detaches the listener before dropping it, so the next request
        // builds a fresh handler.
        if (mMBNativeHandler != null) {
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }

        if (campaign != null) {
            campaign = null;
        }

        if(cacheNativeBannerView != null){
            cacheNativeBannerView = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 3) {
            return false;
        }

        String appId = ids[0];
        String appKey = ids[1];
        String unitId = ids[2];
        log(" unitid: " + unitId);
        // Both the app id and the unit id must be non-empty.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the UI thread for one ad with video allowed; the unit id comes from
                // this call's split, not from mUnitid.
                Map<String, Object> nativeProperties = MBBidNativeHandler.getNativeProperties("", unitId);
                nativeProperties.put("ad_num", 1);
                nativeProperties.put("videoSupport", true);
                mMBNativeHandler = new MBBidNativeHandler(nativeProperties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                // bidLoad runs only with a payload from onBidResult; without one, no load starts
                // and no listener callback follows.
                if (mMBNativeHandler != null && !TextUtils.isEmpty(mPayload)) {
                    mMBNativeHandler.bidLoad(mPayload);
                }
            }
        });
        return true;

    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only after a successful render, registering the cached view with the
                // campaign before adding it.
                if (mMBNativeHandler != null && campaign != null) {
                    if(cacheNativeBannerView!=null) {
                        mMBNativeHandler.registerView(cacheNativeBannerView, campaign);
                        // Full width, wrapped height, centered in the container.
                        RelativeLayout.LayoutParams layoutParamsNormal = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParamsNormal.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addAdView(cacheNativeBannerView, layoutParamsNormal);
                    }
                }
            }
        });
    }

    //Mintegral Native Ad Listener
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> campaignList, int template) {
            log("onAdLoaded");
            // An empty list, a null first campaign, or a campaign without an app name or image URL
            // each fails the request.
            if (campaignList == null || campaignList.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            campaign = campaignList.get(0);
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            String imageUrl = campaign.getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                notifyRequestAdFail("url is null");
                return;
            }

            String adTitle = campaign.getAppName();
            String adDescription = campaign.getAppDesc();
            // A missing call-to-action text falls back to a fixed English label.
            String adCtaText = campaign.getAdCall() == null ? "look over now" : campaign.getAdCall();
            if (mMBNativeHandler != null) {
                String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            // Checked before the views are built, since they are created with this Activity
            // context.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            MBAdChoice mbAdChoice = new MBAdChoice(ctx);
            mbAdChoice.setCampaign(campaign);

            mNativeBannerView = new NativeAdView.Builder().setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(adTitle).setMediaUrl(campaign.getImageUrl()).setDesc(adDescription)
                    .setCtaText(adCtaText).setAdOptionsView(mbAdChoice).build(ctx);

            // Success is reported only after rendering, and only then is the view cached for
            // startShowAd.
            mNativeBannerView.render(new NativeAdView.NativeRenderCallback() {
                @Override
                public void onRenderSuccess(NativeAdView nativeAdView) {
                    log("onRenderSuccess");
                    cacheNativeBannerView = nativeAdView;
                    notifyRequestAdSuccess();
                }

                @Override
                public void onRenderFail(String message) {
                    log("onRenderFail: " + message);
                    notifyRequestAdFail("onRenderFail");
                }
            });
        }

        @Override
        public void onAdLoadError(String message) {
            log("onAdLoadError: " + message);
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
        public void onLoggingImpression(int adSourceType) {
            log("onLoggingImpression");
            notifyShowAd();
        }
    };
}
