package com.jh.controllers;

import android.content.Context;
import android.view.ViewGroup;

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

    @Override
    protected boolean retryAfterFail() {
        return true;
    }

    @Override
    protected void afterClose() {
        load();
    }
}
