/*
 * Turns AdController into a full-screen interstitial placement by naming its ad type and the
 * constructor its adapters must have; loading, showing and closing follow the common flow.
 */
package com.jh.controllers;

import android.content.Context;

import com.jh.adapters.AdAdapter;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.InterstitialAdapterListener;
import listener.InterstitialListener;

/**
 * An interstitial placement (normal or game-play), shown full screen.
 */
public class InterstitialAd2 extends AdController {

    public InterstitialAd2(InterstitialConfig config, Context context, InterstitialListener listener) {
        setUp("inters", config, context, listener);
    }

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> cls, AdPlatConfig platform) {
        // Each interstitial adapter class needs a public constructor taking exactly these four
        // types; otherwise newAdapter logs the failure and the platform is skipped.
        return newAdapter(cls, new Class<?>[]{Context.class, InterstitialConfig.class, AdPlatConfig.class, InterstitialAdapterListener.class},
                ctx, config, platform, this);
    }

    public void show() {
        showLoaded();
    }

    /**
     * Closes the shown interstitial from outside (a collapse), as its own close would.
     */
    public void postCollapseInterClose() {
        // Posted, so it runs after the current main-thread work; onCloseAd then ignores it if the
        // shown ad has already closed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showingAdapter instanceof com.jh.adapters.PlatformAdapter) {
                    onCloseAd((com.jh.adapters.PlatformAdapter) showingAdapter);
                }
            }
        });
    }
}
