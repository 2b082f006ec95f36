/*
 * Loads and shows an AppLovin MAX interstitial and turns its callbacks into price, request and
 * purchase reports. startRequestAd takes the first id from adIdVals and starts SDK initialisation;
 * on success loadAd creates or reuses a MaxInterstitialAd and attaches load, creative-review and
 * revenue listeners. A load is passed on only after a 200 ms main-looper delay, once the serving
 * network, child placement and ecpm are recorded. startShowAd saves the bidding price under that
 * child placement before showing. Each revenue callback reports the price either through this
 * adapter (MAX's own network names) or through MaxReportManager, then sends a purchase report 2 s
 * later.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.common.common.utils.MetaValueParser;
import com.google.ads.MaxReportManager;
import com.jh.utils.AppPurchaseReporter;
import com.jh.utils.AppPurchaseReporter.PurchaseInfo;
import com.jh.utils.LogUtil;
import com.jh.utils.MaxBiddingHelper;

import config.AdPlatConfig;
import config.InterstitialConfig;
import config.VirIdRecord;
import gson.config.bean.local.VirIds;
import listener.InterstitialAdapterListener;

import java.util.HashMap;
import java.util.List;

public class AppLovinMaxInterstitialAdapter extends InterstitialAdapterBase {


    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";

    /**
     * Kept across loads while the pid stays the same, and set to null only by onFinishClearCache.
     */
    private MaxInterstitialAd interstitialAd;
    public static final int ADPLAT_ID = 760;
    private String mPid;
    /**
     * Set to 0 at the start of each loadAd and to the ad's revenue when the delayed load callback
     * runs, so it only holds the price of the current load.
     */
    private double ecpm=0;
    /**
     * Resolved on load from the serving network and placement, and used as the key when
     * startShowAd saves the bidding price.
     */
    private String childPlacementId;
    private VirIdRecord mVirIds = null;
    /**
     * Cleared at the start of every request and filled by setWFPlatformId only for the exchange
     * network, so earlier values never carry over to a later load.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public AppLovinMaxInterstitialAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, InterstitialAdapterListener coreListener) {
        super(ctx, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean isLoaded() {
        if(interstitialAd != null && interstitialAd.isReady()){
            log(" isInterstitialReady true : ");
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if(interstitialAd != null){
            interstitialAd.setListener(null);
            interstitialAd=null;
        }
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


	@Override
	public boolean isCanReportWFUserValueGroup() {
		return false;
	}

    /**
     * Sends one bid-request report for each virtual id whose bidding flag is 1, passing the fixed
     * value 3 and the parent platId; with three entries of which two bid, two reports go out.
     */
    protected void reportChildBidRequest() {
        List<VirIds> list = adPlatConfig.admobPlatVirIds;
        if (list != null && !list.isEmpty()){
            for (VirIds data : list) {
                if(data.getBidding() == 1){
                    reportBidPriceRequest(data.getPlatformId(), data.getAdzPlat(),
                            data.getVirId(), 3,adPlatConfig.platId);
                }
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public double getSDKPrice() {
        double sdkPrice = 0d;
        if(ecpm > 0) {
            sdkPrice = ecpm;
        }
        return sdkPrice;
    }

    @Override
    public boolean startRequestAd() {
        if (extraReportParameter.size()>0) {
            extraReportParameter.clear();
        }
        String[] ids = adPlatConfig.adIdVals.split(",");
        if(ids.length < 1){
            return false;
        }
        final String pid=ids[0];
        log("广告开始 pid : "+pid);
        if(TextUtils.isEmpty(pid)){
            return false;
        }

        if(ctx == null || ((Activity) ctx).isFinishing()){
            return false;
        }

        // Clears the creative id so that the id of an earlier ad is not attached to this one's
        // reports.
        setCreativeId("");
        AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        AppLovinSdkManager.getInstance().initSDK(ctx, "", new AdInitHelper.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                // Initialisation can finish after the activity has closed, so the activity is
                // checked again before loading.
                if(ctx != null && !((Activity) ctx).isFinishing()){
                    log("onInitSucceed");
                    loadAd(pid);
                }
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }

    private void loadAd(String pid) {

        // A new ad object, registered once with MaxAmazonVideoManager, is made only when none
        // exists or the pid has changed; otherwise the same instance is loaded again.
        if(interstitialAd == null || !pid.equals(mPid)) {
            interstitialAd = new MaxInterstitialAd(pid, (Activity) ctx);
            MaxAmazonVideoManager.getInstance().addMaxAmazonInterstitial(ctx,adzConfig,interstitialAd);
        }

        mPid = pid;
        ecpm = 0.0;
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" onAdLoaded");
               // The delayed task checks isTimeOut itself, so a timeout that falls inside the 200
               // ms window still discards the load.
               new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isTimeOut) {
                            if ((ctx == null || ((Activity) ctx).isFinishing())) {
                                return;
                            }
                            String networkName = "";
                            // A null network name becomes "", so setWFPlatformId never switches on
                            // null.
                            if(ad.getNetworkName()!= null){
                                networkName = ad.getNetworkName();
                            }
                            log(" Inter Loaded name : "+networkName+" pid "+ad.getNetworkPlacement());

                            childPlacementId = MaxBiddingHelper.getInstance().getMaxBiddingReportPid(networkName,ad.getNetworkPlacement(),adzConfig ,mPid);
                            mVirIds = com.jh.utils.MaxBiddingHelper.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                            ecpm =ad.getRevenue();
                            // Runs before the success notification, so canReportData and the extra
                            // parameters are already set when success is reported.
                            setWFPlatformId(networkName);
                            notifyWFRequestAdSuccessWithTimeOut();
                        }

                    }
                },200);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                log(" onAdLoadFailed : "+maxError.getMessage());
                // A failure after a timeout or with a finishing activity produces no report and no
                // failure notification.
                if(isTimeOut){
                    return;
                }
                if(ctx == null || ((Activity) ctx).isFinishing()){
                    return;
                }
                reportRequestAd();
                notifyRequestAdFail(maxError.getMessage());
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                log(" onAdDisplayed ");
                notifyShowAd();
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                log(" onAdHidden ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log(" onAdDisplayFailed :"+error.getMessage());
                notifyShowAdError(error.getCode(), error.getMessage());
            }
        });
        interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:"+creativeId);
                setCreativeId(creativeId);
            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid "+ad);
                if (ad!=null) {
                    double revenue = ad.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice："+revenue);
                    // The user-value price is saved only when this placement is not bidding.
                    if (!isBidding()){
                        saveUserValueGroupPrice(revenue);
                    }

                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, (ad.getRevenue()));
                    String networkName = ad.getNetworkName();
                    boolean isMaxNetwork = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);
                    String useReportPid = "";
                    if (ad.getRevenue() > 0) {
                        // Revenue is in currency units and is scaled to micros: for example,
                        // 0.0025 becomes 2500, passed on as a string from MetaValueParser.
                        String priceMicros = MetaValueParser.doubleToString(ad.getRevenue() * 1000000);
                        if (isMaxNetwork){
                            reportAdvPrice(priceMicros,1);
                        } else {
                            // For third-party networks the report pid comes from
                            // MaxReportPidHelper. It is also passed to reportMaxValue to look up
                            // that network's creative id.
                            useReportPid = MaxReportPidHelper.getReportPid(ad, adzConfig, isBidding());
                            MaxReportManager.getInstance().reportPrice(useReportPid, priceMicros,  mPid);
                        }

                        reportUnionAdvPrice(priceMicros);
                    }
                    // Built for every non-null revenue callback, including zero revenue, so a
                    // purchase report is always scheduled.
                    PurchaseInfo purchaseInfo = new PurchaseInfo(ad.getRevenue(),
                            adPlatConfig.platId, adzConfig.adzCode, networkName);
                    purchaseInfo.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(purchaseInfo,isMaxNetwork,useReportPid);
                }
            }
        });
        interstitialAd.loadAd();

        setRotaRequestTime();
        reportUnionRequest();

    }

    /**
     * Runs 2000 ms later and reads the creativeId field at that moment, so an id delivered by
     * onCreativeIdGenerated during the wait is still included.
     */
    private void reportMaxValue(PurchaseInfo purchaseInfo, boolean isMaxNetwork, String pid) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //回调主拼串
                purchaseInfo.setCreativeIdPrimary(creativeId);
                if(isMaxNetwork){
                    //AppLovin自有渠道，使用onCreativeIdGenerated回调保存的creativeId
                    purchaseInfo.setCreativeId(creativeId);
                }else{
                    //三方渠道，按上报pid从MaxReportManager获取creativeId
                    String creativeId = MaxReportManager.getInstance().getCreativeId(pid);
                    purchaseInfo.setCreativeId(creativeId);
                }
                AppPurchaseReporter.getInstance().reportMaxAppPurchase(purchaseInfo);

            }
        }, 2000);
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        //按子渠道的id保存竞价价格
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((interstitialAd!=null && interstitialAd.isReady())) {
                    interstitialAd.showAd();
                }
            }
        });
    }

	/**
	 * Exact string match: "AppLovin" enables reporting and reports the request. The exchange name
	 * also adds fixed platform fields for the report. Any other network turns reporting off and
	 * sends no request report here.
	 */
	private void setWFPlatformId(String networkName){
        switch(networkName){
            case NETWORKNAME:
                canReportData  = true;
                reportRequestAd();
                break;
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData  = false;
                break;
        }
    }
    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId+"------Max Interstitial " + msg);
    }

    @Override
    protected int getMediationType() {
        return 3;
    }
}
