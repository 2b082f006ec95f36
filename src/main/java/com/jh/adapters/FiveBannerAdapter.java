/*
 * Loads and shows a single banner ad from the Five ad SDK within the BannerAdapterBase flow.
 * startRequestAd reads an app id and a placement id from the comma-separated config. If
 * LineInitManager reports the SDK is not ready, it starts initialisation and fails this request;
 * otherwise loadBanner begins an async load. A successful load reports success and only then
 * attaches the event listener, which turns impressions, clicks, removals and view errors into base
 * notifications. startShowAd wraps the loaded layout in a centred container on the UI thread, and
 * onFinishClearCache detaches both views and drops them.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.utils.CommonUtil;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;
import com.jh.utils.LogUtil;

import adhook.FiveLayoutEventHook;

public class FiveBannerAdapter extends BannerAdapterBase {

    FiveAdCustomLayout fiveAdLayout;
    RelativeLayout bannerContainer;
    public static final int ADPLAT_ID = 141;
    private static final String TAG = "------Line Banner ";
    /**
     * Placement id from the second config field; startRequestAd sets it before calling loadBanner,
     * which reads it.
     */
    private String mPid;
    private static final int BANNER_DEFAULT_WIDTH = 320;

    public FiveBannerAdapter(ViewGroup viewGroup, Context context, config.AdPlatListener adPlatListener, config.AdPlatConfig adPlatConfig,
                             listener.AdPlatCallback adPlatCallback){
        super(viewGroup,context,adPlatListener,adPlatConfig,adPlatCallback);
    }

    private void loadBanner() {
        // The 320 dp default width is converted to pixels because the layout constructor takes the
        // width directly.
        int width = CommonUtil.dip2px(ctx, BANNER_DEFAULT_WIDTH);
        fiveAdLayout = new FiveAdCustomLayout(ctx, mPid, width);
        fiveAdLayout.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                // onFinishClearCache can null the layout before this callback arrives, and in that
                // case the success is not reported.
                if (fiveAdLayout == null) {
                    return;
                }
                log("onFiveAdLoad");
                notifyRequestAdSuccess();
                // The listener is attached only after a successful load, so impressions and clicks
                // are reported only for an ad that loaded.
                fiveAdLayout.setEventListener(fiveAdCustomLayoutEventListener);
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface,
                                          @NonNull FiveAdErrorCode fiveAdErrorCode) {
                log("onFiveAdLoadError: " + fiveAdErrorCode);
                notifyRequestAdFail(fiveAdErrorCode.toString());
            }
        });
        fiveAdLayout.loadAdAsync();
    }

    private FiveAdCustomLayoutEventListener fiveAdCustomLayoutEventListener = new FiveAdCustomLayoutEventListener() {
        /*
         * 广告出现时的回调
         */
        @Override
        public void onImpression(@NonNull FiveAdCustomLayout adLayout) {
            // Each handled event is first passed to FiveLayoutEventHook with this listener and the
            // layout, then logged and mapped to a base notification; onPlay, onPause and
            // onViewThrough only forward.
            FiveLayoutEventHook.onImpression(this, adLayout);
            log("onImpression");
            notifyShowAd();
        }

        @Override
        public void onPlay(FiveAdCustomLayout fiveAdCustomLayout) {
            FiveLayoutEventHook.onPlay(this, fiveAdCustomLayout);
        }

        /*
         * 暂停时的回调
         */
        @Override
        public void onPause(FiveAdCustomLayout fiveAdCustomLayout) {
            FiveLayoutEventHook.onPause(this, fiveAdCustomLayout);
        }

        /*
         * 广告点击时的回调
         */
        @Override
        public void onClick(@NonNull FiveAdCustomLayout adLayout) {
            FiveLayoutEventHook.onClick(this, adLayout);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onViewThrough(FiveAdCustomLayout fiveAdCustomLayout) {
            FiveLayoutEventHook.onViewThrough(this, fiveAdCustomLayout);
        }

        /*
         * 想要关闭广告时的回调。
         */
        @Override
        public void onRemove(@NonNull FiveAdCustomLayout adLayout) {
            FiveLayoutEventHook.onRemove(this, adLayout);
            log("onClose");
            notifyCloseAd();
        }

        @Override
        public void onViewError(@NonNull FiveAdCustomLayout adLayout,
                                @NonNull FiveAdErrorCode errorCode) {
            log("onViewError: " + errorCode);
            // A view error reports the SDK error code's value as a show error and then also
            // reports a close.
            notifyShowAdError(errorCode.value, "展示错误");
            notifyCloseAd();
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // bannerContainer is set only in startShowAd, so a banner that loaded but was never shown
        // is not cleared here.
        if (rootView != null && bannerContainer != null && fiveAdLayout != null) {
            bannerContainer.removeView(fiveAdLayout);
            rootView.removeView(bannerContainer);
            fiveAdLayout = null;
            bannerContainer = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity here and in startShowAd, so it must be an Activity.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            String adIdVals = adPlatConfig.adIdVals;
            // Expected form is "appId,placementId": "12,34" gives appID "12" and mPid "34", and
            // extra fields are ignored; "12," splits to one element and is rejected.
            String[] adIdValsArr = adIdVals.split(",");
            if (adIdValsArr.length < 2) {
                log("参数配置错误");
                return false;
            }
            String appID = adIdValsArr[0];
            mPid = adIdValsArr[1];
            log("appid : " + appID);
            log(" pid : " + mPid);

            // Catches an empty first field, e.g. ",34" gives an empty appID.
            if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(mPid)) {
                log("参数配置错误");
                return false;
            }

            if (!LineInitManager.getInstance().isInit()) {
                // Initialisation starts with a null callback and the request returns false, so
                // only a later request after init completes reaches loadBanner.
                LineInitManager.getInstance().initSDK(ctx, appID, null);
                return false;
            }
            loadBanner();
            return true;
        }

        return false;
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
                // If nothing has loaded, nothing is added and no notification is sent.
                if (fiveAdLayout != null) {
                    bannerContainer = new RelativeLayout(ctx);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            CommonUtil.dip2px(ctx, 50));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    bannerContainer.addView(fiveAdLayout, layoutParams);
                    addAdView(bannerContainer);
                }
            }
        });
    }
}
