package com.jh.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.adapters.AdAdapter;
import com.jh.adapters.MaxHotSplashAdapter;
import com.jh.adapters.MaxSplashAdapter;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.SplashListener;

/**
 * The hot (resume) splash: loaded ahead, shown on return to the app if ready (else the game hears
 * closed at once), and loaded again after it closed.
 */
public class HotSplashAd extends SplashAd {

    public HotSplashAd(ViewGroup container, AdzConfig config, Context context, SplashListener listener) {
        super(container, config, context, listener);
    }

    /**
     * MAX's app-open platform is served on return by its hot-splash adapter, which waits to be shown
     * (the cold one shows as soon as it loads).
     */
    @Override
    public AdAdapter newDAUAdsdapter(Class<?> cls, AdPlatConfig platform) {
        // Any class other than the cold MAX splash adapter is passed on unchanged.
        return super.newDAUAdsdapter(cls == MaxSplashAdapter.class ? MaxHotSplashAdapter.class : cls, platform);
    }

    @Override
    public void show() {
        if (isLoaded()) {
            showLoaded();
        } else {
            if (listener != null) {
                listener.onCloseAd();
            }
            load();
        }
    }

    /**
     * Drops the shown ad only; the hot splash stays loaded for the next return.
     */
    @Override
    public void remove() {
        if (showingAdapter != null) {
            onAdClosed(showingAdapter);
        }
        // Reloads even when nothing was showing, so the next return has an ad.
        load();
    }

    @Override
    protected boolean retryAfterFail() {
        // Unlike the cold splash, a failed hot splash load is tried again.
        return true;
    }

    @Override
    protected void afterClose() {
        load();
    }
}
