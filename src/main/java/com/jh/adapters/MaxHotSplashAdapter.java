/*
 * Adapts an AppLovin MAX app-open ad to the adapter framework, in waterfall or bidding mode as
 * chosen by isBidding(). startRequestAd checks the context and the first comma-separated id, then
 * initializes the AppLovin SDK; on success, loadAd builds a fresh MaxAppOpenAd and attaches the
 * listeners. When an ad loads, the listener records the filling network, its child placement, the
 * matching virtual id record and the revenue as ecpm. It then fills extraReportParameter and the
 * canReportData and canReportBidding flags before notifying the framework. The revenue listener
 * reports paid revenue and schedules a delayed purchase report, so the creative id from the review
 * listener can be attached. startShowAd shows the ad on the UI thread once it is ready.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.common.common.utils.MetaValueParser;
import com.google.ads.MaxReportManager;
import com.jh.utils.AppPurchaseReporter;
import com.jh.utils.LogUtil;
import com.jh.utils.MaxBiddingHelper;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

public class MaxHotSplashAdapter extends BiddingAdapterBase {
    public static final int ADPLAT_ID = 760;
    public static final int ADPLAT_C2S_ID = 859;
    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private static final String TAG = "------Max HotSplash ";

    /**
     * Ad unit id taken from the first entry of adIdVals; every loadAd uses it, and revenue reports
     * send it as the parent id.
     */
    private String mPid;
    /**
     * Virtual id record matched to the child placement of the last loaded ad; when it is null,
     * setBidPlatformId turns bidding reports off.
     */
    private config.VirIdRecord mVirIds = null;
    /**
     * Revenue of the last loaded ad; loadAd resets it to 0 so an earlier price isn't returned
     * while a new load is pending.
     */
    private double ecpm = 0.0;
    /**
     * Extra fields for the framework's reports; cleared at the start of each request and filled by
     * setBidPlatformId or setWFPlatformId after a load.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();
    /**
     * Report pid of the network that filled the ad; startShowAd uses it as the key when saving
     * bidding prices.
     */
    private String childPlacementId;

    private MaxAppOpenAd mMaxAppOpenAd;

    public MaxHotSplashAdapter(ViewGroup viewGroup, Context context, config.AdzConfig adzConfig,
                               config.AdPlatConfig adPlatConfig,
                               listener.AdCallbacks adCallback) {
        super(viewGroup, context, adzConfig, adPlatConfig, adCallback);
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public double getSDKPrice() {
        // Any value not above zero, such as -1.0, is returned as 0.
        if (ecpm > 0) {
            return ecpm;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isLoaded() {
        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }

    private void log(String msg) {
        if (isBidding()) {
            LogUtil.LogDByDebug(adPlatConfig.platId + "------Max C2S HotSplash " + msg);
        } else {
            LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
        }
    }

    @Override
    public boolean startRequestAd() {
        // The context is treated as an Activity; a finishing one ends the request with false.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Drops the fields of the previous fill so that a different network doesn't inherit its
        // platform ids.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }

        // Only the first id is used: "abc,def" gives mPid "abc". A value of "," splits to an empty
        // array and returns here, while an empty adIdVals gives [""] and fails the empty check
        // below.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }

        mPid = ids[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        setCreativeId("");
        AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");

        // Returns true once init has started; the load itself runs later in onInitSucceed, and
        // onInitFail sends nothing to the framework.
        AppLovinSdkManager.getInstance().initSDK(ctx, "",
                new AdInitHelper.InitCallback() {

                    @Override
                    public void onInitSucceed(Object o) {
                        // The Activity may have finished while the SDK was initializing, so it is
                        // checked again.
                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        log("onInitSucceed");
                        loadAd();
                    }

                    @Override
                    public void onInitFail(Object o) {
                    }
                });

        return true;
    }


    @Override
    protected int getMediationType() {
        return 3;
    }

    /**
     * Sends one bid-price request report per virtual id with bidding == 1; for three entries
     * flagged 1, 0, 1, two reports go out, and a null or empty list sends none.
     */
    protected void reportChildBidRequest() {
        List<VirIds> virIdList = adPlatConfig.admobPlatVirIds;
        if (virIdList == null || virIdList.isEmpty()) {
            return;
        }
        for (VirIds virIds : virIdList) {
            if (virIds.getBidding() == 1) {
                reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 3, adPlatConfig.platId);
            }
        }
    }

    private void loadAd() {
        // Destroys the previous ad, so only one MaxAppOpenAd at a time holds these listeners.
        if (mMaxAppOpenAd != null) {
            mMaxAppOpenAd.destroy();
            mMaxAppOpenAd = null;
        }
        ecpm = 0.0;
        mMaxAppOpenAd = new MaxAppOpenAd(mPid, ctx);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        // Bidding mode reports both child and union bid requests; waterfall mode reports only the
        // union request.
        if (isBidding()) {
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }
        // The creative id arrives asynchronously; reportMaxValue reads it only after a delay.
        mMaxAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });

        mMaxAppOpenAd.loadAd();
        setRotaRequestTime();
    }

    // AppLovin AppOpen Ad Listener
    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            // Results that arrive after a framework timeout or after the Activity has finished are
            // dropped.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded ");
            String adNetwork = maxAd.getNetworkName() != null ? maxAd.getNetworkName() : "";
            log("mSplashLoadName: " + adNetwork);
            // Maps the filling network and its placement to a report pid, then looks up that pid's
            // virtual id record under this unit.
            childPlacementId = MaxBiddingHelper.getInstance().getMaxBiddingReportPid(adNetwork, maxAd.getNetworkPlacement(), adzConfig, mPid);
            mVirIds = MaxBiddingHelper.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
            ecpm = maxAd.getRevenue();

            // In bidding mode ecpm becomes the bid price; in waterfall mode the load only signals
            // success.
            if (isBidding()) {
                setBidPlatformId(adNetwork);
                notifyPriceSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
            } else {
                setWFPlatformId(adNetwork);
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadFailed: errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());

            // Only waterfall mode reports the request here, since bidding mode already reported
            // its bid requests in loadAd.
            if (!isBidding()) {
                reportRequestAd();
            }
            notifyRequestAdFail(maxError.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            log("onAdDisplayed: ");
            notifyShowAd();
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            log("onAdHidden: ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            log("onAdClicked: ");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            log("onAdLoadFailed： errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());
            notifyShowAdError(maxError.getCode(), maxError.getMessage());
        }
    };

    // Reports the revenue of a paid ad
    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {

        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid " + ad);
            if (ad != null) {
                String adNetwork = ad.getNetworkName();
                // True for AppLovin and its exchange; other networks report their price through
                // MaxReportManager under their child pid.
                boolean isAppovin = TextUtils.equals(adNetwork, NETWORK_NAME) || TextUtils.equals(adNetwork, NETWORK_NAME_EXCHANGE);
                String reportPid = "";
                // 广告展示后回传收益
                if (ad.getRevenue() > 0) {
                    // Revenue is scaled by one million; for example, 0.0025 becomes 2500.0 before
                    // doubleToString formats it.
                    String sdkAdPrice = MetaValueParser.doubleToString(ad.getRevenue() * 1000000);

                    if (isAppovin) {
                        reportAdvPrice(sdkAdPrice, 1);
                    } else {
                        reportPid = MaxReportPidHelper.getReportPid(ad, adzConfig, isBidding());
                        MaxReportManager.getInstance().reportPrice(reportPid, sdkAdPrice, mPid);
                    }
                    reportUnionAdvPrice(sdkAdPrice);
                }
                // The purchase report is built even when revenue is zero; for AppLovin networks
                // reportPid stays empty.
                AppPurchaseReporter.PurchaseInfo purchaseInfo = new AppPurchaseReporter.PurchaseInfo(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, adNetwork);
                purchaseInfo.setPrecisionTypeStr(ad.getRevenuePrecision());
                reportMaxValue(purchaseInfo, isAppovin, reportPid);
            }
        }
    };

    private void reportMaxValue(AppPurchaseReporter.PurchaseInfo purchaseInfo, boolean isAppovin, String reportPid) {
        // Runs 2000 ms later on the main thread, so a creativeId set by the review listener in
        // that time is included; the primary creative id is always this adapter's own.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                purchaseInfo.setCreativeIdPrimary(creativeId);
                if (isAppovin) {
                    purchaseInfo.setCreativeId(creativeId);
                } else {
                    String childCreativeId = MaxReportManager.getInstance().getCreativeId(reportPid);
                    purchaseInfo.setCreativeId(childCreativeId);
                }
                AppPurchaseReporter.getInstance().reportMaxAppPurchase(purchaseInfo);
            }
        }, 2000);
    }

    private void setBidPlatformId(String adNetwork) {
        // adNetwork is never null here, because onAdLoaded replaces null with an empty string,
        // which falls through to default.
        switch (adNetwork) {
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
            case NETWORK_NAME:
                canReportData = true;
                break;
            // For other networks data reporting is off, and bidding reports follow the matched
            // record: bidding 1 turns them on, while 0 or no match turns them off.
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                } else {
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }
                    extraReportParameter.put("platformId", mVirIds.platformId);
                    extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                    extraReportParameter.put("adIdVals", mVirIds.virId);
                    extraReportParameter.put("isSubPlat", 3);
                    extraReportParameter.put("pPlatId", adPlatConfig.platId);
                }
                break;

        }
    }

    /**
     * Only AppLovin and its exchange set canReportData and report the request here; other networks
     * add no fields and report nothing.
     */
    private void setWFPlatformId(String adNetwork) {
        switch (adNetwork) {
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);

                reportRequestAd();
                break;
            case NETWORK_NAME:
                canReportData = true;
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;

        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }


    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        // Saves this ad's price, losing price and losing platform, keyed by the child placement
        // from the last load.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad is shown only if it is still ready when the Runnable runs; otherwise
                // nothing is shown and no callback fires.
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });
    }
}
