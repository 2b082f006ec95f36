/*
 * Loads an AppLovin MAX app-open ad for one placement, then either reports its price (bidding
 * mode) or signals success and shows it straight away (waterfall mode). startRequestAd takes the
 * first comma-separated id and, in bidding mode, reports child bid requests. loadAd then builds a
 * fresh MaxAppOpenAd with load, revenue and creative-id listeners. On load, the name of the
 * network that served the ad picks the report pid, the virtual-id record and the extra report
 * parameters. ecpm keeps the ad's revenue for getSDKPrice. Revenue callbacks report the price
 * either internally for MAX's own networks or through MaxReportManager for other networks, and
 * send a purchase record two seconds later, which reads the creative id at that later time.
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

import config.AdzConfig;
import config.AdPlatConfig;
import config.VirIdRecord;
import gson.config.bean.local.VirIds;
import listener.AdCallbacks;

import java.util.HashMap;
import java.util.List;

/**
 * max 开屏广告
 */
public class MaxSplashAdapter extends BiddingAdapterBase {

    public final static int ADPLAT_ID = 760;
    public static final int ADPLAT_C2S_ID = 859;

    private static final String TAG = "------Max Splash ";
    /**
     * Compared with ad.getNetworkName() to tell whether MAX's own network or its exchange served
     * the ad, as opposed to a mediated network.
     */
    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";

    private String mPid;
    private MaxAppOpenAd mMaxAppOpenAd;

    /**
     * Set in onAdLoaded from the serving network and placement, and passed to saveBiddingPrice in
     * startShowAd; it is null until the first load succeeds.
     */
    private String childPlacementId;
    /**
     * Looked up from childPlacementId on each load; when it is null, setBidPlatformId turns bid
     * reporting off for mediated networks.
     */
    private VirIdRecord mVirIds = null;
    /**
     * Reset to 0 at the start of every load and set to the ad's revenue when it loads.
     */
    private double ecpm = 0;

    /**
     * Filled by setWFPlatformId/setBidPlatformId after a load and read through
     * getExtraReportParameter; each of those methods starts from an empty map, so keys from an
     * earlier load do not carry over.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();


    /**
     * Returns the current map instance; the setters replace it rather than clear it, so a caller
     * that kept an older reference still sees the older keys.
     */
    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    public MaxSplashAdapter(ViewGroup viewGroup, Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdCallbacks adCallbacks) {
        super(viewGroup, context, adzConfig, adPlatConfig, adCallbacks);
    }

    @Override
    public double getSDKPrice() {
        // The negated comparison also catches NaN: a revenue of -1, 0 or NaN all yield 0.
        if (!(ecpm > 0)) {
            return 0;
        } else {
            return ecpm;
        }
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        // False before the first startRequestAd, and false until MAX marks the newly created ad
        // ready.
        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    /**
     * Sends one bid-request report, with this platform's id as parent, for each configured virtual
     * id whose bidding flag is 1; a null or empty list sends none.
     */
    protected void reportChildBidRequest() {
        // 上报子平台的 bidding 请求
        List<VirIds> admobPlatVirIds = adPlatConfig.admobPlatVirIds;
        if (admobPlatVirIds == null || admobPlatVirIds.isEmpty()) {
            return;
        }
        for (VirIds virIds : admobPlatVirIds) {
            if (virIds.getBidding() == 1) {
                reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 3, adPlatConfig.platId);
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        // The cast requires ctx to be an Activity; any other Context throws ClassCastException
        // here.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        String adIdValue = adPlatConfig.adIdVals;
        // Only index 0 is used, e.g. "abc,def" gives pid "abc"; an empty config splits to [""],
        // which passes the length check and is rejected by the isEmpty check below.
        String[] adVales = adIdValue.split(",");
        if (adVales.length < 1) {
            return false;
        }

        mPid = adVales[0];
        log("广告开始 pid : " + mPid);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // Cleared so a creative id from the previous load is not reported for this one.
        setCreativeId("");

        if (isBidding()) {
            reportChildBidRequest();
        }

        loadAd();
        return true;
    }

    private void loadAd() {
        // Cleared so getSDKPrice returns 0 until this load reports a revenue.
        ecpm = 0;
        // A new ad object is made for every load, and the reference to the previous one is
        // dropped.
        mMaxAppOpenAd = new MaxAppOpenAd(mPid, ctx);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        //获取创意id
        mMaxAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                // Stored for reportMaxValue, which reads it when its delayed task runs.
                setCreativeId(creativeId);
            }
        });
        mMaxAppOpenAd.loadAd();
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");

        /* Max 逻辑 */
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());

        //在主线程展示开屏广告
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });
    }

    private MaxAdListener maxAdListener = new MaxAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Callbacks arriving after a timeout, or once the Activity is finishing, are dropped,
            // so no success or failure is signalled for them.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdLoaded ");

            // 根据返回的 NetworkName 结合 Max 聚合上层配置，确定上报的 pid
            String adapterNetworkName = ad.getNetworkName() != null ? ad.getNetworkName() : "";
            log("mSplashLoadName: " + adapterNetworkName);

            childPlacementId = MaxBiddingHelper.getInstance().getMaxBiddingReportPid(adapterNetworkName, ad.getNetworkPlacement(), adzConfig, mPid);
            mVirIds = MaxBiddingHelper.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
            ecpm = ad.getRevenue();

            // Bidding only hands the price back to the caller; waterfall notifies success and
            // shows immediately, which is why childPlacementId is already set when startShowAd
            // runs.
            if (isBidding()) {
                setBidPlatformId(adapterNetworkName);
                // 这里是 c2s， 返回价格即可
                notifyPriceSuccess(ecpm);
            } else {
                setWFPlatformId(adapterNetworkName);
                // 这里是 WF
                notifyRequestAdSuccess();
                // 直接走展示
                startShowAd();
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdLoadFailed: errorCode: " + error.getCode()
                    + " errorMsg: " + error.getMessage());
            // In waterfall mode the request is reported here on failure; on success it is reported
            // in setWFPlatformId, and only for MAX's own networks.
            if (!isBidding()) {
                reportRequestAd();
            }
            notifyRequestAdFail(error.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("onAdDisplayed: ");
            notifyShowAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("onAdHidden: ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("onAdClicked: ");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("onAdLoadFailed: errorCode: " + error.getCode()
                    + " errorMsg: " + error.getMessage());
            // A display failure also signals close, so the caller sees the same end state as after
            // a normal close.
            notifyShowAdError(error.getCode(), error.getMessage());
            notifyCloseAd();
        }
    };

    //  Max 收益回调
    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid " + ad);
            if (ad == null) {
                return;
            }

            String networkName = ad.getNetworkName();
            String reportPid = "";
            boolean isMaxNetwork = TextUtils.equals(networkName, NETWORK_NAME) || TextUtils.equals(networkName, NETWORK_NAME_EXCHANGE);// 判断是否是 Max 网络

            // Revenue is scaled by one million before formatting, e.g. 0.0025 becomes 2500. A
            // revenue of zero or less skips the price report, but the purchase record below is
            // still sent.
            if (ad.getRevenue() > 0) {
                String revenueMicros = MetaValueParser.valueToString(ad.getRevenue() * 1000000);
                if (!isMaxNetwork) {
                    // reportPid is filled only for mediated networks; it stays "" for MAX
                    // networks, for which reportMaxValue takes the creative id directly.
                    reportPid = MaxReportPidHelper.getReportPid(ad, adzConfig, isBidding());
                    MaxReportManager.getInstance().reportPrice(reportPid, revenueMicros, mPid);
                } else {
                    // Max 自身网络在聚合内部上报一次
                    reportAdvPrice(revenueMicros, 1);
                }
            }

            AppPurchaseReporter.PurchaseInfo purchaseInfo = new AppPurchaseReporter.PurchaseInfo(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, networkName);
            purchaseInfo.setPrecisionTypeStr(ad.getRevenuePrecision());

            reportMaxValue(purchaseInfo, isMaxNetwork, reportPid);
        }
    };

    private void setWFPlatformId(String networkName) {
        // Each call replaces the map. MAX's own network and its exchange both enable data
        // reporting and report the request; the exchange also adds sub-platform keys. Any other
        // network disables data reporting and leaves the map empty.
        extraReportParameter = new HashMap<>();
        switch (networkName) {
            case NETWORK_NAME:
                canReportData = true;
                //聚合的请求的上报
                reportRequestAd();
                reportRequest();
                break;
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                //聚合的请求的上报
                reportRequestAd();
                reportRequest();
                break;
            default:
                canReportData = false;
                break;
        }
    }

    private void setBidPlatformId(String networkName) {
        // Each call replaces the map. For MAX's own network and its exchange, canReportBidding
        // keeps its previous value. For a mediated network, bid reporting follows the virtual-id
        // record's bidding flag and the map carries its ids; with no record, bid reporting is
        // turned off and the map stays empty.
        extraReportParameter = new HashMap<>();
        switch (networkName) {
            case NETWORK_NAME:
                canReportData = true;
                break;
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                    return;
                }
                canReportBidding = mVirIds.bidding == 1;
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
        }
    }

    private void reportMaxValue(final AppPurchaseReporter.PurchaseInfo purchaseInfo, final boolean isMaxNetwork, final String reportpid) {
        // 延迟 2 秒上报
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted 2000 ms later on the main thread. Both creative ids are read when the task runs,
        // so a creative id generated during the delay is included.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                purchaseInfo.setCreativeIdPrimary(creativeId);
                String cId;
                // Max 网络直接使用当前创意 id，其他网络从 MaxReportManager 获取
                if (isMaxNetwork) {
                    cId = creativeId;
                } else {
                    cId = MaxReportManager.getInstance().getCreativeId(reportpid);
                }
                purchaseInfo.setCreativeId(cId);
                AppPurchaseReporter.getInstance().reportMaxAppPurchase(purchaseInfo);
            }
        }, 2000);
    }

    private void log(String msg) {
        // The log prefix tells bidding (C2S) requests apart from waterfall requests.
        if (isBidding()) {
            LogUtil.LogDByDebug(adPlatConfig.platId + "------Max C2S Splash " + msg);
        } else {
            LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
        }
    }
}
