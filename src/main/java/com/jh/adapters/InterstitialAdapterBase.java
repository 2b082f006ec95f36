/*
 * Gives interstitial adapters an InterstitialAdapterListener as their controller listener, passed
 * up to PlatformAdapter, which sends it the fill, show, click and close events.
 */
package com.jh.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.PlatformConfig;
import listener.InterstitialAdapterListener;

/**
 * The base of the interstitial adapters.
 */
public abstract class InterstitialAdapterBase extends PlatformAdapter {

    public InterstitialAdapterBase(Context ctx, PlatformConfig adzConfig, AdPlatConfig adPlatConfig, InterstitialAdapterListener coreListener) {
        super(ctx, adzConfig, adPlatConfig, coreListener);
    }
}
