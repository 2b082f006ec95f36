/*
 * Loads and shows an AppLovin MAX rewarded video and reports load, display, reward and revenue
 * events through the base adapter. startRequestAd clears the per-request report parameters and
 * takes the first comma-separated id. It then starts AppLovin SDK init with the MAX mediation
 * provider, and on success loadAd reuses or recreates the MaxRewardedAd and installs its
 * listeners. A load is reported 200 ms later, once the filling network, child placement and
 * revenue are resolved. Revenue callbacks report prices and schedule a purchase report 2 s later;
 * onFinishClearCache drops the instance so the next load builds a new one.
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
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.common.common.utils.NumberFormatUtil;
import com.google.ads.MaxReportManager;
import com.jh.utils.AppPurchaseReporter;
import com.jh.utils.LogUtil;
import com.jh.utils.MaxBiddingHelper;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

public class AppLovinRewardVideoAdapter extends AdapterBase {
    public static final int ADPLAT_ID = 760;
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private String mPid;
    /**
     * Resolved in onAdLoaded from the filling network's placement; startShowAd uses it as the key
     * for saveBiddingPrice, so it is null until a load succeeds.
     */
    private String childPlacementId;//子账号id
    private MaxRewardedAd rewardedAd;
    private config.VirIdRecord mVirIds = null;
    /**
     * Reset to 0 on every loadAd, so getSDKPrice reports 0 until the delayed load handler stores
     * the new ad's revenue.
     */
    private double ecpm = 0;
    /**
     * Filled only when the exchange network fills, and cleared at each startRequestAd so exchange
     * values never carry over to a later request.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();//此广告需要上报的额外参数

    public AppLovinRewardVideoAdapter(Context ctx, config.AdConfig3 adzConfig, config.AdPlatConfig adPlatConfig, listener.AdCallbackSet coreListener) {
        super(ctx, adzConfig, adPlatConfig, coreListener);
    }

    private void loadAd(String pid) {
        // The instance is reused while the unit id is unchanged; the Activity cast requires ctx to
        // be an Activity.
        if ((rewardedAd == null) || !pid.equals(mPid)) {
            rewardedAd = MaxRewardedAd.getInstance(pid, (Activity) ctx);
            // Registered only when a new instance is created, not on reuse.
            MaxAmazonVideoManager.getInstance().addMaxAmazonVideo(ctx, adzConfig, rewardedAd);
        }
        mPid = pid;
        ecpm = 0;
        // Listeners are reinstalled on every load, replacing any earlier ones on a reused
        // instance.
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                log("  onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log("  onAdDisplayFailed : ");
                notifyShowAdError(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" onAdDisplayed");
                notifyVideoStarted();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" onAdHidden");
                notifyCloseVideoAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log("onAdLoadFailed: " + error.getMessage());
                // Failures after a timeout or while the activity is finishing are dropped, so no
                // request or failure is reported then.
                if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                    reportRequestAd();
                    notifyRequestAdFail(error.getMessage());
                }
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                log(" onAdLoaded");

                // Success handling is delayed 200 ms on the main looper, so timeout and activity
                // state are checked again when it runs.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut) {
                            return;
                        }
                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        // Falls back to an empty string because setWFPlatformId switches on this
                        // value, and a switch on a null String throws.
                        String platformName = "";
                        if (ad.getNetworkName() != null) {
                            platformName = ad.getNetworkName();
                        }
                        log(" Video Loaded name : " + platformName + " pid " + ad.getNetworkPlacement());
                        // Depends on mPid, which loadAd set before loading.
                        childPlacementId = MaxBiddingHelper.getInstance().getMaxBiddingReportPid(platformName, ad.getNetworkPlacement(), adzConfig, mPid);
                        mVirIds = MaxBiddingHelper.getInstance().getMaxVirIdsByUnitid(childPlacementId,mPid);
                        // Stored before success is notified, so getSDKPrice already returns this
                        // ad's revenue when the framework reacts.
                        ecpm = ad.getRevenue();
                        setWFPlatformId(platformName);
                        notifyWFRequestAdSuccessWithTimeOut();
                    }
                }, 200);
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                log(" onRewardedVideoCompleted");
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                log("onRewardedVideoStarted");
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                log(" onUserRewarded");
                // The reward callback marks both completion and reward; onRewardedVideoCompleted
                // only logs.
                notifyVideoCompleted();
                notifyVideoRewarded("");

            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid ad " + ad);
                if (ad != null) {
                    double singleShowPrice = ad.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice：" + singleShowPrice);
                    // The user value group price is saved only for non-bidding placements.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(singleShowPrice);
                    }
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());

                    String networkName = ad.getNetworkName();
                    boolean isAppLovin = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);//也是applovin 也要进行自有的账号统计

                    String reportAppLovinChildPid = "";
                    // Prices are reported only for positive revenue, scaled by one million before
                    // formatting, e.g. 0.0025 becomes 2500. AppLovin-owned fills report through
                    // this adapter, other networks under a child pid derived from the ad.
                    if (ad.getRevenue() > 0) {
                        if (isAppLovin) {
                            reportAdvPrice(NumberFormatUtil.formatDouble(ad.getRevenue() * 1000000), 1);
                        } else {
                            reportAppLovinChildPid = MaxReportPidHelper.getReportPid(ad, adzConfig, isBidding());
                            MaxReportManager.getInstance().reportPrice(reportAppLovinChildPid, NumberFormatUtil.formatDouble(ad.getRevenue() * 1000000), mPid);
                        }

                        reportUnionAdvPrice(NumberFormatUtil.formatDouble(ad.getRevenue() * 1000000));
                    }
                    // 这里同时也统计不是applovin的平台
                    AppPurchaseReporter.PurchaseInfo info = new AppPurchaseReporter.PurchaseInfo(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, networkName);
                    info.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(info, isAppLovin ,reportAppLovinChildPid);
                }
            }
        });
        rewardedAd.loadAd();
        setRotaRequestTime();
        reportUnionRequest();
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Max Video " + msg);
    }

    private void reportMaxValue(AppPurchaseReporter.PurchaseInfo info, boolean isApplovin,String reportAppLovinChildPid) {
        // Runs 2 s later and reads the creativeId field at that time, not when scheduled, so an id
        // set by the review listener in between is included.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                info.setCreativeIdPrimary(creativeId);

                // For other networks the creative id is looked up in MaxReportManager by the same
                // child pid used for the price report. If revenue was not positive, that pid is an
                // empty string.
                if (!isApplovin) {
                    String creativeIdReport = MaxReportManager.getInstance().getCreativeId(reportAppLovinChildPid);
                    info.setCreativeId(creativeIdReport);
                } else {
                    info.setCreativeId(creativeId);
                }

                AppPurchaseReporter.getInstance().reportMaxAppPurchase(info);

            }
        }, 2000);
    }

    /**
     * 设置填充平台id
     *
     * @param platformId
     */
    private void setWFPlatformId(String networkName) {
        // Both AppLovin network names enable data reporting and report the request; the exchange
        // also adds its sub-platform parameters. Any other network turns reporting off.
        switch (networkName) {
            case AppLovinRewardVideoAdapter.NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
            case AppLovinRewardVideoAdapter.NETWORKNAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    public double getSDKPrice() {
        // Non-positive revenue is reported as 0.
        if (ecpm > 0) {
            return ecpm;
        }
        return 0;
    }

    @Override
    public boolean isLoaded() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isLoad true : ");
            return true;
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Detaching the listener stops callbacks into this adapter; nulling the field makes the
        // next loadAd create a new instance.
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    protected int getMediationType() {
        return 3;
    }

    /**
     * Reports a bid-price request for each virtual id whose bidding flag is 1; a null or empty
     * list reports nothing.
     */
    protected void reportChildBidRequest() {
        List<VirIds> admobPlatVirIds = adPlatConfig.admobPlatVirIds;
        if (admobPlatVirIds == null || admobPlatVirIds.isEmpty()) {
            return;
        }
        for (VirIds virIds : admobPlatVirIds) {
            if (virIds.getBidding() == 1) {
                reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 3,adPlatConfig.platId);
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // The load callbacks check isTimeOut and skip their notifications once it is set.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        setNeedOnHiddenReLoad(true);
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // The check catches separator-only input: "," splits to an empty array, while "" gives
        // [""], which the empty-pid check then rejects.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 1) {
            return false;
        }
        final String pid = adIdVals[0];
        log("广告开始 pid : " + pid);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Cleared so a previous ad's creative id is not reported for this request.
        setCreativeId("");
        AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        // Returns true as soon as init is started; loading happens later in onInitSucceed, and
        // onInitFail does nothing.
        AppLovinSdkManager.getInstance().initSDK(ctx, "", new AdInitHelper.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd(pid);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // The bidding price is saved under the child placement before the ad is shown.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread, since the ad may have been cleared
                // or consumed after the caller's check.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }
            }
        });
    }

}
