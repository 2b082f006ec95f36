/*
 * Loads an AppLovin MAX native ad and shows it as a banner inside rootView, pricing it on the
 * client from the ad's revenue. startRequestAd takes the first id, starts SDK init if needed, and
 * otherwise builds a loader. The loader's listener stores the ad and its network, fills
 * extraReportParameter, and calls renderBannerView. renderBannerView builds a NativeAdView layout,
 * binds its view ids into a MaxNativeAdView, renders the ad into it, and notifies success with the
 * price. startShowAd adds that view, and onFinishClearCache removes it and destroys the ad and
 * loader.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.jh.utils.LogUtil;
import com.jh.view.NativeAdView;

import java.util.HashMap;

import config.AdPlatConfig;
import config.AdPlatListener;
import listener.AdPlatCallback;

public class MaxNativeBannerAdapter extends BannerAdapterBase {

    public static final int ADPLAT_C2S_ID = 145;

    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Ad from the latest successful load. renderBannerView and startShowAd read it, and
     * onFinishClearCache clears it.
     */
    private MaxAd loadedNativeAd;
    private MaxNativeAdLoader nativeAdLoader;
    private String mPid;
    private MaxNativeAdView maxNativeAdView;
    /**
     * Revenue of the latest loaded ad, reset to 0 at each request; getSDKPrice returns it only
     * when it is positive.
     */
    private double ecpm = 0;
    /**
     * setBidPlatformId replaces this with a fresh map on every load, and getExtraReportParameter
     * returns it as is.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public MaxNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatListener adPlatListener, AdPlatConfig adPlatConfig, AdPlatCallback adPlatCallback) {
        super(viewGroup, context, adPlatListener, adPlatConfig, adPlatCallback);

    }

    @Override
    public void onFinishClearCache() {
        log( " onFinishClearCache");
        // Cleanup runs only when a view was built. The view is removed and nulled only if rootView
        // exists, and the ad is destroyed before the loader itself.
        if (this.maxNativeAdView != null) {

            if (this.rootView != null) {
                this.rootView.removeView(this.maxNativeAdView);
                this.maxNativeAdView = null;
            }

            if(this.nativeAdLoader != null && this.loadedNativeAd != null){
                this.nativeAdLoader.destroy(this.loadedNativeAd);
                this.nativeAdLoader.destroy();
                this.loadedNativeAd = null;
            }
        }

    }

    @Override
    public boolean startRequestAd() {
        // Only the first comma-separated value is used, e.g. "abc,def" gives "abc". A string of
        // "," splits to an empty array and fails.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }

        mPid = ids[0];

        log( "广告开始 pid : " + mPid);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not initialized, this sets the mediation provider, starts init and fails
        // the request. Nothing loads until a later call finds the SDK initialized.
        if (!AppLovinSdkManager.getInstance().isInit()) {
            AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            AppLovinSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        // Resets the price so a failed load cannot leave the previous ad's revenue in getSDKPrice.
        ecpm = 0;
        nativeAdLoader = new MaxNativeAdLoader(mPid, ctx);
        nativeAdLoader.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
                log("onNativeAdLoaded MaxNativeAdView " + nativeAdView + " MaxAd " + ad);

                // A null ad counts as a failure even though the load callback fired.
                if (ad == null) {
                    notifyRequestAdFail("");
                    return;
                }
                String revenuePrecision = ad.getRevenuePrecision();
                // The revenue is stored as it comes and passed on as the price to
                // renderBannerView.
                ecpm = ad.getRevenue();
                String networkName = ad.getNetworkName();
                log("Max auction success price " + ecpm + " network " + networkName + " getRevenuePrecision " + revenuePrecision);
                loadedNativeAd = ad;
                // The report parameters and the price are set before rendering, so both are in
                // place when success is notified.
                setBidPlatformId(networkName);
                renderBannerView(ecpm);

            }


            @Override
            public void onNativeAdLoadFailed(String errorCode, MaxError error) {
                log(" onNativeAdLoadFailed error" + error.getMessage());
                notifyRequestAdFail("");
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                log(" onNativeAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                log(" onNativeAdExpired ");
            }
        });

        if (nativeAdLoader != null) {
            nativeAdLoader.loadAd();
        }

        return true;
    }

    private void renderBannerView(double price){
        // The NativeAdView is sized by the ad's media aspect ratio; the builder's numeric render,
        // media and fix types are passed unchanged.
        MaxNativeAd ad = loadedNativeAd.getNativeAd();
        FrameLayout layout = new FrameLayout(ctx);

        NativeAdView nativeAdView = new NativeAdView.Builder()
                .setRenderType(2)
                .setNativeAdLayout(layout)
                .setMediaLayoutType(3)
                .setFixType(2)
                .setRatio(ad.getMediaContentAspectRatio())
                .build(ctx);

        nativeAdView.render(new NativeAdView.NativeRenderCallback() {
            @Override
            public void onRenderSuccess(NativeAdView view) {
                log("onRenderSuccess ");

                maxNativeAdView = createNativeAdView(view);

                // Checked after the view is built: a loader or ad cleared in the meantime, or a
                // missing rootView, turns the render into a failure.
                if (nativeAdLoader == null || loadedNativeAd == null || rootView == null) {
                    notifyRequestAdFail("");
                    return;
                }

                // Binds the ad's assets into maxNativeAdView before success is reported;
                // startShowAd later adds this view.
                nativeAdLoader.render(maxNativeAdView, loadedNativeAd);

                notifyRequestAdSuccess(price);
            }

            @Override
            public void onRenderFail(String error) {
                log("onRenderFail ");
                notifyRequestAdFail("");
            }
        });
    }

    /**
     * Maps each NativeAdView resource id (media, title, body, icon, options, call-to-action) to
     * the matching MAX binder slot, so the SDK fills the layout that NativeAdView built.
     */
    private MaxNativeAdView createNativeAdView(NativeAdView nativeAdView) {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(nativeAdView)
                .setMediaContentViewGroupId(nativeAdView.getMediaViewResId())
                .setTitleTextViewId(nativeAdView.getTitleResId())
                .setBodyTextViewId(nativeAdView.getDescResId())
                .setIconImageViewId(nativeAdView.getIconViewResId())
                .setOptionsContentViewGroupId(nativeAdView.getAdchoiceViewResId())
                .setCallToActionButtonId(nativeAdView.getActionResId())
                .build();

        return new MaxNativeAdView(binder, ctx);
    }

    @Override
    public void startShowAd() {
        log( "startShowAd ");
        // Does nothing unless both the ad and its rendered view exist. notifyShowAd is sent before
        // the view is added.
        if (ctx == null || ((Activity) ctx).isFinishing() || loadedNativeAd == null || maxNativeAdView == null) {
            return;
        }
        notifyShowAd();
        addAdView(maxNativeAdView);

    }


    private void setBidPlatformId(String platform) {
        extraReportParameter = new HashMap<>();
        // A network name matching neither constant fits no case and leaves the map empty.
        switch (platform) {
            case NETWORKNAME:
                break;
            // Exchange wins are reported as a sub-platform whose parent is this adapter's platId;
            // plain AppLovin wins add nothing. Each load starts from an empty map.
            case NETWORKNAME_EXCHANGE:
                extraReportParameter.put("platformId", 146);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return this.extraReportParameter;
    }

    @Override
    public double getSDKPrice() {
        // Zero or negative revenue is reported as 0.0.
        double price=0.0;
        if(ecpm > 0){
            price = ecpm;
        }
        return price;
    }

    private void log(String msg) {
        LogUtil.LogDByDebug( adPlatConfig.platId + "------Max C2S Native Banner " + msg );
    }
}
