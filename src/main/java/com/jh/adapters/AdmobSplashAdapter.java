/*
 * Loads and shows a Google Mobile Ads app-open ad as a splash for one placement, and reports
 * results through the bidding base class. startRequestAd takes the first comma-separated id as the
 * placement, and loadAd then requests the ad on the UI thread. loadCallback stores the ad,
 * notifies success or failure, and attaches the full-screen and paid-event listeners. isLoaded is
 * true only while mAppOpenAd holds a loaded ad, and startShowAd shows it on the UI thread. The
 * paid-event handler converts micros to currency units and routes the price one of two ways,
 * depending on which mediation adapter served the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.common.common.utils.MetaValueParser;
import com.jh.utils.AppPurchaseReporter;
import com.jh.utils.LogUtil;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdCallbacks;

public class AdmobSplashAdapter extends BiddingAdapterBase {
    public final static int ADPLAT_ID = 108;
    private final static String TAG = "------Admob HotSplash ";
    /**
     * Holds the ad between onAdLoaded and show. It is null until a load succeeds, and it is reset
     * to null at each load start and on each load failure; isLoaded reads only this field.
     */
    private AppOpenAd mAppOpenAd;
    /**
     * Placement id set by startRequestAd from the first entry of adPlatConfig.adIdVals; loadAd
     * depends on it already being set.
     */
    private String mPid;
    /**
     * Class name of the mediation adapter that served the loaded ad. It is compared with
     * AdmobHelper.ADMOB_ADAPTER_NAME to choose the reporting path, and it is passed into purchase
     * reports.
     */
    private String mSplashLoadName;


    public AdmobSplashAdapter(ViewGroup viewGroup, Context context, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdCallbacks adCallback) {
        super(viewGroup, context, adzConfig, adPlatConfig, adCallback);
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // ctx is cast to Activity here and throughout, so the adapter needs an Activity context;
        // the orientation is read before the load so the request matches the current screen.
        final int orientation = ScreenOrientationHelper.getOrientation((Activity) ctx);
        // Clears any earlier ad first, so isLoaded reports false while this request is in flight.
        mAppOpenAd = null;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result of this load arrives at loadCallback.
                AppOpenAd.load(
                        ctx, mPid, adRequest,
                        orientation,
                        loadCallback);

                setRotaRequestTime();
            }
        });
    }

    /**
     * One load listener is shared by every request. A success that delivers a null ad, or an ad
     * whose ResponseInfo is null, notifies nothing and attaches no listeners.
     */
    AppOpenAd.AppOpenAdLoadCallback loadCallback =
            new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    log("onAdLoaded ");
                    mAppOpenAd = ad;
                    if (mAppOpenAd != null) {

                        ResponseInfo responseInfo = mAppOpenAd.getResponseInfo();
                        if (responseInfo != null) {
                            String creativeId = responseInfo.getResponseId();
                            log("creativeId:" + creativeId);
                            setCreativeId(creativeId);
                            mSplashLoadName = responseInfo.getMediationAdapterClassName();
                            log("  Loaded name : " + mSplashLoadName);

                            // Ads served by AdMob's own adapter turn canReportData on and report
                            // the request here. Ads filled by any other mediated network turn it
                            // off and skip reportRequestAd.
                            if (!TextUtils.equals(mSplashLoadName, AdmobHelper.ADMOB_ADAPTER_NAME)) {
                                canReportData = false;
                            } else {
                                canReportData = true;
                                reportRequestAd();
                            }

                            notifyRequestAdSuccess();
                            // The full-screen callback must be set on the ad before show, so that
                            // its show, click and dismiss events reach the notify methods.
                            mAppOpenAd.setFullScreenContentCallback(fullScreenCallback);
                            mAppOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(@NonNull AdValue adValue) {
                                    // Micros are converted to currency units, e.g. 1,500,000
                                    // micros gives 1.5.
                                    double value = adValue.getValueMicros() / 1000000.0;
                                    LogUtil.LogE(" onPaidEvent mHotSplash adValue.getValueMicros() : " + adValue.getValueMicros());
                                    AppPurchaseReporter.PurchaseInfo purchaseInfo = new AppPurchaseReporter.PurchaseInfo(value, adPlatConfig.platId, adzConfig.adzCode,mSplashLoadName);
                                    purchaseInfo.setPrecisionType(adValue.getPrecisionType());
                                    // When the purchase reporter declines the event, all further
                                    // handling stops, including the eCPM callback.
                                    if(!AppPurchaseReporter.getInstance().canReportAdmobPurchase(purchaseInfo)){
                                        return;
                                    }
                                    // Only non-bidding placements record the value through
                                    // saveUserValueGroupPrice.
                                    if (!isBidding()) {
                                        saveUserValueGroupPrice(value);
                                    }
                                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, adValue.getValueMicros() / 1000000.0);
                                    // A zero or negative value still reaches ecpmCallBack above,
                                    // but it is not reported as a price.
                                    if (adValue.getValueMicros() <= 0) {
                                        return;
                                    }
                                    // This ecpm string holds the raw micros value, not the
                                    // converted amount.
                                    String ecpm = MetaValueParser.numberToString(adValue.getValueMicros());
                                    // AdMob-served ads report through reportAdvPrice. Other
                                    // networks report through ReportManager: against the current
                                    // show id when one exists, otherwise saved under adzId.
                                    if (TextUtils.equals(mSplashLoadName, AdmobHelper.ADMOB_ADAPTER_NAME)) {
                                        reportAdvPrice(ecpm, 1);
                                    } else {
                                        String showId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                                        if (!TextUtils.isEmpty(showId)) {
                                            ReportManager.getInstance().reportPrice(showId, ecpm, mPid);
                                        } else {
                                            ReportManager.getInstance().saveShowPrice(adzConfig.adzId, ecpm);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    log("onAdFailedToLoad errorCode: " + loadAdError.getCode() + " errorMsg: " + loadAdError.getMessage());
                    // Failure clears the ad, still reports the request, and passes only the error
                    // message to the fail notification.
                    mAppOpenAd = null;
                    reportRequestAd();
                    notifyRequestAdFail(loadAdError.getMessage());
                }
            };

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("广告开始");
        // Only the first comma-separated value is used, e.g. "abc,def" gives "abc". A string of
        // "," splits to an empty array, and the length check rejects it.
        String[] str = adPlatConfig.adIdVals.split(",");
        if (str.length < 1) {
            return false;
        }
        mPid = str[0];

        log("pid : " + mPid);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // Returning true means the load was queued; the outcome comes later through loadCallback.
        loadAd();
        return true;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return mAppOpenAd != null;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isLoaded is checked again inside the posted task, and nothing happens if no ad
                // is held when it runs.
                if (isLoaded()) {
                    mAppOpenAd.show((Activity) ctx);
                }
            }
        });

    }

    //播放相关回调
    FullScreenContentCallback fullScreenCallback =
            new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    log("onAdDismissedFullScreenContent");
                    notifyCloseAd();
                }

                // A show error passes its code and message on, and this callback sends no close
                // notification.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    log("onAdFailedToShowFullScreenContent adError : " + adError.getCode() + " " + adError.getMessage());
                    notifyShowAdError(adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    log("onAdShowedFullScreenContent");
                    notifyShowAd();
                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked ");
                    notifyClickAd();
                }

            };

    /**
     * Debug log line prefixed with the platform id and TAG.
     */
    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
