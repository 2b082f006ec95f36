package com.jh.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.adapters.AdAdapter;
import com.jh.adapters.PlatformAdapter;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdCallbacks;
import listener.SplashListener;

/**
 * The cold-start splash: show() loads it and shows it as soon as it loaded, in the given
 * container; it is neither tried again nor reloaded.
 */
public class SplashAd extends AdController {
    protected final ViewGroup container;
    /**
     * Set by show() and cleared once the ad showed or remove() ran, so a later load does not show
     * by itself.
     */
    private boolean showOnLoad;

    public SplashAd(ViewGroup container, AdzConfig config, Context context, SplashListener listener) {
        this.container = container;
        setUp("splash", config, context, listener);
    }

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> cls, AdPlatConfig platform) {
        return newAdapter(cls, new Class<?>[]{ViewGroup.class, Context.class, AdzConfig.class, AdPlatConfig.class, AdCallbacks.class},
                container, ctx, config, platform, this);
    }

    public void show() {
        showOnLoad = true;
        load();
    }

    /**
     * Shown after the adapter's own success call has returned.
     */
    @Override
    public void onReceiveAdSuccess(PlatformAdapter adapter) {
        super.onReceiveAdSuccess(adapter);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showOnLoad && isLoaded()) {
                    showOnLoad = false;
                    showLoaded();
                } else if (showOnLoad && loadedAdapter == adapter) {
                    // it showed itself once loaded (MAX's app-open in waterfall mode)
                    showOnLoad = false;
                    // The adapter is moved from loaded to showing, so the show timeout and the
                    // close treat it as a shown ad.
                    showingAdapter = loadedAdapter;
                    loadedAdapter = null;
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            }
        });
    }

    public void remove() {
        // Cleared first, so a load that finishes after the removal does not show.
        showOnLoad = false;
        close();
    }

    @Override
    protected boolean retryAfterFail() {
        // A failed cold splash is not tried again; the game goes on without it.
        return false;
    }

    /**
     * No reload after close.
     */
    @Override
    protected void afterClose() {
    }
}
