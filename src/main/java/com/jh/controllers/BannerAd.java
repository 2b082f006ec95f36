package com.jh.controllers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.adapters.AdAdapter;
import com.jh.adapters.PlatformAdapter;

import config.AdPlatConfig;
import config.AdPlatListener;
import listener.AdPlatCallback;
import listener.BannerListener;

/**
 * The normal banner: its ad goes into its own view (getAdView), which the manager places.
 */
public class BannerAd extends AdController {
    protected final RelativeLayout adView;
    private boolean showWanted;

    public BannerAd(AdPlatListener config, Context context, BannerListener listener) {
        // Created first, so the view exists before any adapter is built with it.
        adView = new RelativeLayout(context);
        setUp("banner", config, context, listener);
    }

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> cls, AdPlatConfig platform) {
        // Adapters must have a public constructor with exactly these parameter types, in this
        // order.
        return newAdapter(cls, new Class<?>[]{ViewGroup.class, Context.class, AdPlatListener.class, AdPlatConfig.class, AdPlatCallback.class},
                adView, ctx, config, platform, this);
    }

    public ViewGroup getAdView() {
        return adView;
    }

    /**
     * Shows the loaded banner, unless one is shown already; with none loaded it loads one and
     * shows it when it loaded, until the banner is closed.
     */
    public void show(boolean canClose) {
        // Set even while a banner is shown, so a later load is shown too.
        showWanted = true;
        if (showingAdapter != null) {
            return;
        }
        if (isLoaded()) {
            showLoaded();
        } else {
            load();
        }
    }

    /**
     * The wanted show runs after the adapter's own success call has returned, while the view is
     * placed (the normal banner standing in for the collapsible one takes its place).
     */
    @Override
    public void onReceiveAdSuccess(PlatformAdapter adapter) {
        super.onReceiveAdSuccess(adapter);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // When the view is not attached, the banner stays loaded and a later show() shows
                // it.
                if (showWanted && showingAdapter == null && isLoaded() && adView.getParent() != null) {
                    showLoaded();
                }
            }
        });
    }

    @Override
    public void close() {
        // Cleared first, so a success that was posted before close does not show.
        showWanted = false;
        super.close();
        // The view is emptied at once. The adapters are finished on the next loop.
        adView.removeAllViews();
    }
}
