package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

/** Stand-in for AppLovin MAX's native ad view: it holds the app's layout from the binder. */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        if (binder.mainView.getParent() != null) {
            ((ViewGroup) binder.mainView.getParent()).removeView(binder.mainView);
        }
        addView(binder.mainView);
    }

    /**
     * Only the title view is filled, and with the network name, unlike AppLovin MAX, which fills
     * each bound asset view from the ad itself.
     */
    void bind(MaxAd ad) {
        if (findViewById(binder.titleTextViewId) instanceof TextView) {
            ((TextView) findViewById(binder.titleTextViewId)).setText(ad.getNetworkName());
        }
    }
}
