/*
 * Wraps an InMobi native ad as a banner, in a plain or bidding (C2S) mode chosen by isBidding.
 * startRequestAd reads a key and placement id from adPlatConfig.adIdVals, starts SDK init if
 * needed, and creates and loads an InMobiNative on the UI thread. The shared nativeAdEventListener
 * turns SDK events into the base class's notify calls. startShowAd then calls render, which builds
 * a NativeAdView from the ad's assets and places it in rootView. inMobiNative and nativeBannerView
 * are shared across these steps, are released in onFinishClearCache, and the ad receives onPause
 * and onResume.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.utils.CommonUtil;
import com.common.common.utils.MetaValueParser;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.jh.utils.LogUtil;
import com.jh.view.NativeAdView;
import config.AdPlatConfig;
import config.AdPlatListener;
import listener.AdPlatCallback;

import java.util.Map;

public class InmobiNativeBannerAdapter extends BannerAdapterBase {

    public static final int ADPLAT_ID = 107;

    public static final int ADPLAT_C2S_ID = 867;

    /**
     * Placement id parsed from the second comma-separated value of adIdVals and passed to the
     * InMobiNative constructor.
     */
    private Long mPid;
    /**
     * Created in startRequestAd and read by startShowAd, onPause and onResume; destroyed and
     * nulled in onFinishClearCache.
     */
    private InMobiNative inMobiNative;
    /**
     * Last view built by render; onFinishClearCache detaches it from its parent.
     */
    private NativeAdView nativeBannerView;

    public InmobiNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatListener adzConfig, AdPlatConfig adPlatConfig, AdPlatCallback coreListener) {
        super(viewGroup, context, adzConfig, adPlatConfig, coreListener);
    }


    /**
     * inmobi native banner 广告事件回调
     */
    private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {
        /**
         * inmobi native banner 广告请求成功回调
         * */
        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative ad, @NonNull AdMetaInfo info) {
            super.onAdLoadSucceeded(ad, info);
            log(" onAdLoadSucceeded ");
            // The creative id is stored on the base before the success notification, so it is
            // already set when the load is reported.
            String creativeId = info.getCreativeID();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId); // 设置creativeId
            // In bidding mode the price goes out with the success call, as info.getBid() divided
            // by 1000; a bid of 2500 reports 2.5.
            if (isBidding()) {
                // 竞价广告回传出价
                double price = info.getBid() / 1000.0;
                notifyRequestAdSuccess(price);
            } else {
                // 非竞价广告
                notifyRequestAdSuccess();
            }
        }

        /**
         * inmobi native banner 广告请求失败回调
         * */
        @Override
        public void onAdLoadFailed(@NonNull InMobiNative ad, @NonNull InMobiAdRequestStatus status) {
            super.onAdLoadFailed(ad, status);
            log("onAdLoadFailed: " + status.getMessage() + " " + status.getStatusCode());
            // Only the status message reaches notifyRequestAdFail; the status code is only logged.
            notifyRequestAdFail(status.getMessage());
        }

        /**
         * inmobi native banner 广告加载成功回调
         * */
        @Override
        public void onAdFetchSuccessful(@NonNull InMobiNative ad, @NonNull AdMetaInfo info) {
            super.onAdFetchSuccessful(ad, info);
            // Fetch success only logs; the request outcome is reported from onAdLoadSucceeded.
            log("onAdFetchSuccessful: ");
        }

        /**
         * inmobi native banner 广告点击回调
         * */
        @Override
        public void onAdClicked(@NonNull InMobiNative ad) {
            super.onAdClicked(ad);
            log("onAdClicked");
            notifyClickAd();
        }

        /**
         * inmobi native banner 广告展示回调
         * */
        @Override
        public void onAdImpression(@NonNull InMobiNative ad) {
            super.onAdImpression(ad);
            log("onAdImpressed");
            // The show is reported from the SDK impression callback, not from render.
            notifyShowAd();
        }

        /**
         * inmobi native banner 广告关闭回调
         * */
        @Override
        public void onAdFullScreenDismissed(@NonNull InMobiNative ad) {
            super.onAdFullScreenDismissed(ad);
            log("onAdFullScreenDismissed");
            // Dismissal of the full-screen view is reported as the ad closing.
            notifyCloseAd();
        }
    };

    @Override
    protected String getAdName() {
        return AdNames.AD_NAME;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        try {
            // The view is detached from its parent before the ad is destroyed, and the try/catch
            // keeps an exception here from escaping the cache clear.
            if (null != nativeBannerView) {
                if (nativeBannerView.getParent() != null) {
                    ((ViewGroup) nativeBannerView.getParent()).removeView(nativeBannerView);
                }
            }
            if (inMobiNative != null) {
                inMobiNative.destroy();
                // Nulling the field stops onPause and onResume from calling into a destroyed ad.
                inMobiNative = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if (inMobiNative != null) {
            inMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (inMobiNative != null) {
            inMobiNative.resume();
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, String secondPrice, Map<String, Object> extraParams) {
        // Bid results are only handed to the base class; nothing here reacts to a win or a loss.
        super.receiveBidResult(isWin, winPrice, secondPrice, extraParams);

    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        // adIdVals is read as "key,placementId": "abc,12345" gives key "abc" and mPid 12345, and
        // fewer than two parts fails the request.
        String[] split = adIdVals.split(",");
        if (split.length < 2) {
            return false;
        }
        String key = split[0];
        // parseLong is given 0L as the fallback for a value it cannot parse.
        mPid = MetaValueParser.parseLong(split[1], 0L);
        log("pid : " + mPid);
        if (TextUtils.isEmpty(key) || mPid == null) {
            return false;
        }

        // ctx is cast to Activity here and below, so the adapter needs an Activity context; a
        // finishing Activity ends the request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // If the SDK is not initialised yet, this starts init and reports the request as not
        // started; a later startRequestAd call can then load.
        if (!InmobiSdkManager.getInstance().isInit()) {
            InmobiSdkManager.getInstance().initSDK(ctx, key, null);
            return false;
        }
        log("start request");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad is built and loaded on the UI thread and its result comes back through
                // nativeAdEventListener, so returning true only means the load was started.
                if (ctx != null && nativeAdEventListener != null) {
                    inMobiNative = new InMobiNative(ctx, mPid, nativeAdEventListener);
                    inMobiNative.load();
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the inMobiNative created by startRequestAd; an ad lacking a title or a
                // description is not rendered and nothing is reported.
                if (TextUtils.isEmpty(inMobiNative.getAdTitle())
                        || TextUtils.isEmpty(inMobiNative.getAdDescription())) {
                    return;
                }
                render(ctx, inMobiNative);
            }
        });
    }

    private void log(String msg) {
        String suffix = "";
        // The log prefix separates C2S bidding traffic from plain requests.
        if (isBidding()) {
            suffix = "------Inmobi C2S Native Banner ";
        } else {
            suffix = "------Inmobi Native Banner ";
        }
        LogUtil.LogDByDebug(adPlatConfig.platId + suffix + msg);
    }

    private void render(Context context, InMobiNative nativeAd) {

        RelativeLayout adLayout = new RelativeLayout(context);
        // Asks InMobi for a primary view 100 dp wide, laid into adLayout.
        View mediaView = nativeAd.getPrimaryViewOfWidth(context, adLayout, adLayout, CommonUtil.dip2px(context, 100));
        log("getAdIconUrl " + nativeAd.getAdIconUrl());
        // With a primary view the banner is built as render type 1 using that view as media at 100
        // dp; without one it falls back to render type 0 showing the icon URL.
        if (mediaView != null) {
            nativeBannerView = new NativeAdView.Builder()
                    .setRenderType(1)
                    .setNativeAdLayout(adLayout)
                    // 开发者如果创建的是 mediaView, 改为.setMediaView(mediaView)
                    .setMediaView(mediaView)
                    .setTitle(nativeAd.getAdTitle())
                    .setDesc(nativeAd.getAdDescription())
                    .setCtaText(nativeAd.getAdCtaText())
                    .setMediaLayoutType(2)
                    .setMediaW(CommonUtil.dip2px(context, 100))
                    .setFixType(1)
                    .build(context);

        } else {
            // With neither a primary view nor an icon URL there is nothing to show, so the request
            // is reported as failed.
            if (TextUtils.isEmpty(nativeAd.getAdIconUrl())) {
                notifyRequestAdFail(" bannerView null");
                return;
            }

            nativeBannerView = new NativeAdView.Builder()
                    .setRenderType(0)
                    // 开发者如果创建的是 AdLayout, 改为.setNativeAdLayout(AdLayout)
                    .setNativeAdLayout(adLayout)
                    .setTitle(nativeAd.getAdTitle())
                    .setDesc(nativeAd.getAdDescription())
                    .setCtaText(nativeAd.getAdCtaText())
                    .setMediaUrl(nativeAd.getAdIconUrl())
                    .build(context);
        }

        nativeBannerView.render(new NativeAdView.NativeRenderCallback() {
            @Override
            public void onRenderSuccess(NativeAdView nativeAdView) {
                // If rootView is gone by the time rendering finishes, the view is dropped.
                if (rootView == null || nativeAdView == null) {
                    return;
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // Clearing rootView first leaves a single banner in the container.
                rootView.removeAllViews();
                rootView.addView(nativeAdView, lp);
                // Taps on the whole view are passed to InMobi to record the click and open the
                // landing page; notifyClickAd is only called from the SDK's onAdClicked callback.
                nativeAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        log(" adContainer onClick ");
                        if (nativeAd != null) {
                            nativeAd.reportAdClickAndOpenLandingPage();
                        }
                    }
                });
            }

            @Override
            public void onRenderFail(String message) {
                // A render failure is reported as a failed request with the same message as the
                // missing-icon case.
                notifyRequestAdFail(" bannerView null");
            }
        });
    }
}
