package com.jh.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.PlatformConfig;
import listener.AdCallbackSet;

/**
 * The base of the video adapters (rewarded, insert and custom video): besides the common events
 * they tell their controller started, completed and rewarded.
 */
public abstract class AdapterBase extends PlatformAdapter {
    /**
     * This class only stores the flag set through setNeedOnHiddenReLoad.
     */
    protected boolean needOnHiddenReLoad;

    public AdapterBase(Context ctx, PlatformConfig adzConfig, AdPlatConfig adPlatConfig, AdCallbackSet coreListener) {
        super(ctx, adzConfig, adPlatConfig, coreListener);
    }

    public void setNeedOnHiddenReLoad(boolean needOnHiddenReLoad) {
        this.needOnHiddenReLoad = needOnHiddenReLoad;
    }

    /**
     * A started video counts as the ad shown: the show is reported and the controller gets
     * onShowAd.
     */
    public void notifyVideoStarted() {
        notifyShowAd();
    }

    public void notifyVideoCompleted() {
        // coreListener is null after finish(), so video events that arrive later are dropped.
        if (coreListener != null) {
            ((AdCallbackSet) coreListener).onVideoCompleted(this);
        }
    }

    public void notifyVideoRewarded(String reward) {
        if (coreListener != null) {
            ((AdCallbackSet) coreListener).onVideoRewarded(this, reward);
        }
    }

    public void notifyCloseVideoAd() {
        notifyCloseAd();
    }
}
