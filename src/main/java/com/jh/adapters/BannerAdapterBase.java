/*
 * Keeps the banner container and a loaded flag. A fill that arrives before the timeout marks the
 * adapter loaded, and addAdView swaps the ad view in as the container's only child, centered
 * horizontally unless other layout params are passed. finish drops the container, so later
 * addAdView calls return without doing anything.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import config.AdPlatConfig;
import config.PlatformConfig;
import listener.AdPlatCallback;

/**
 * The base of the banner adapters: the ad view goes into rootView, the banner controller's
 * container.
 */
public abstract class BannerAdapterBase extends PlatformAdapter {
    protected ViewGroup rootView;
    private boolean loaded;

    public BannerAdapterBase(ViewGroup rootView, Context ctx, PlatformConfig adzConfig, AdPlatConfig adPlatConfig, AdPlatCallback coreListener) {
        super(ctx, adzConfig, adPlatConfig, coreListener);
        this.rootView = rootView;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void notifyRequestAdSuccess() {
        // A fill after the timeout leaves loaded false, and the super call then drops that fill as
        // well.
        loaded = !isTimeOut;
        super.notifyRequestAdSuccess();
    }

    public void addAdView(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addAdView(view, lp);
    }

    public void addAdView(View view, ViewGroup.LayoutParams lp) {
        if (rootView == null || view == null) {
            return;
        }
        // Detaches the view from any former parent first, because addView throws when the child
        // already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clears earlier banners so the container holds only the new ad.
        rootView.removeAllViews();
        rootView.addView(view, lp);
    }

    @Override
    public void finish() {
        super.finish();
        rootView = null;
    }
}
