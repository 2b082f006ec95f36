package com.jh.controllers;

import android.content.Context;

import config.AdPlatListener;
import listener.BannerListener;
import listener.CollapseBannerListener;

/**
 * Banner3 and the collapsible banner: shown on the game's call, and a collapsible banner's
 * listener hears when its show has an outcome (not shown, or closed), so the normal banner may
 * take its place.
 */
public class Banner3Ad extends BannerAd {
    private CollapseBannerListener collaspBannerShowListener;

    public Banner3Ad(AdPlatListener config, Context context, BannerListener listener) {
        super(config, context, listener);
    }

    public void setCollaspBannerShowListener(CollapseBannerListener listener) {
        collaspBannerShowListener = listener;
    }

    /**
     * Shows the loaded banner; with none loaded one is loaded and shown when it loaded, as the
     * normal banner's show does, and the listener hears once the caller's call has returned
     * (AdsManager2 sets it after show()).
     */
    public void show() {
        // Nothing happens while a banner is shown, and the listener is not told.
        if (showingAdapter != null) {
            return;
        }
        if (isLoaded()) {
            showLoaded();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tellResult();
                }
            });
            // Loads and shows when loaded. The listener result posted above does not wait for this
            // load.
            show(false);
        }
    }

    public void hideBanner() {
        // close() does not run afterClose, so hiding does not tell the listener.
        close();
    }

    public void reportPlatformRequest() {
        report("request");
    }

    @Override
    protected void afterClose() {
        // The listener is told before the next round starts.
        tellResult();
        super.afterClose();
    }

    private void tellResult() {
        if (collaspBannerShowListener != null) {
            collaspBannerShowListener.onCollaspBannerResult();
        }
    }
}
