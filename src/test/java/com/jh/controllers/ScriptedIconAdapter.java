/*
 * Reports its load inside startRequestAd and a show and a click inside startShowAd, with nothing
 * posted to the looper and no close, so the icon tests need no idling for these callbacks.
 */
package com.jh.controllers;

import android.content.Context;

import com.jh.adapters.PlatformAdapter;

import config.AdConfig2;
import config.AdPlatConfig;
import listener.AdCallbacks;

/**
 * A test icon network for platform 9001: it loads at once; a show is shown and clicked.
 */
public class ScriptedIconAdapter extends PlatformAdapter {
    public static final int ADPLAT_ID = 9001;
    private boolean loaded;

    public ScriptedIconAdapter(Context ctx, AdConfig2 config, AdPlatConfig plat, AdCallbacks listener) {
        super(ctx, config, plat, listener);
    }

    @Override
    public boolean startRequestAd() {
        // Set before the success notice so isLoaded already holds when listeners hear of the load.
        loaded = true;
        notifyRequestAdSuccess();
        return true;
    }

    @Override
    public void startShowAd() {
        notifyShowAd();
        notifyClickAd();
    }

    @Override
    public void onFinishClearCache() {
        loaded = false;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
