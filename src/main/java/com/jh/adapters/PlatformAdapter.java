package com.jh.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

import config.AdPlatConfig;
import config.PlatformConfig;
import listener.AdCallbacks;

/**
 * An adapter that tells its controller what happens through AdCallbacks; the base of the icon,
 * video, interstitial, banner and splash adapters.
 */
public abstract class PlatformAdapter extends AdAdapter {
    protected AdCallbacks coreListener;

    public PlatformAdapter() {
    }

    public PlatformAdapter(Context ctx, PlatformConfig adzConfig, AdPlatConfig adPlatConfig, AdCallbacks coreListener) {
        super(ctx, adzConfig, adPlatConfig);
        this.coreListener = coreListener;
    }

    @Override
    public void finish() {
        super.finish();
        coreListener = null;
    }

    /**
     * A fill after the timeout is dropped.
     */
    @Override
    public void notifyRequestAdSuccess() {
        if (isTimeOut) {
            return;
        }
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        stopTimer();
        if (isCacheRequest() || isBidding()) {
            reportRequestAdScucess();
        } else {
            reportWaterFallSuccess();
        }
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
    }

    /**
     * After a timeout only the timeout's own failure gets through.
     */
    @Override
    public void notifyRequestAdFail(String msg) {
        if (isTimeOut && !"requestTimeOut".equals(msg)) {
            return;
        }
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + msg);
        stopTimer();
        reportRequestAdFail(msg);
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, msg);
        }
    }

    public void notifyBidPrice(double price) {
        setBidAdPrice(price);
        if (coreListener != null) {
            coreListener.onBidPrice(this);
        }
    }

    @Override
    public void notifyShowAd() {
        reportShowAd(null, 0);
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    @Override
    public void notifyCloseAd() {
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    @Override
    public void notifyShowAdError(int errorCode, String msg) {
        reportShowAdError(errorCode, msg);
    }
}
