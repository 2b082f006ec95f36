package com.jh.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

import bid.BidRequest;
import config.AdPlatConfig;
import config.PlatformConfig;
import listener.AdCallbacks;

/**
 * An adapter that tells its controller what happens through AdCallbacks; the base of the icon,
 * video, interstitial, banner and splash adapters.
 */
public abstract class PlatformAdapter extends AdAdapter {
    /**
     * Null after finish(), so every notify checks it before calling the controller.
     */
    protected AdCallbacks coreListener;
    // A C2S bidder loads while the bidding runs; its fill gives its price (as BiddingAdapterBase).
    private boolean c2sBidding;
    /**
     * Set when a C2S bidder filled during the bidding. The next handle reports that fill instead
     * of loading again.
     */
    private boolean c2sLoaded;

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

    @Override
    public BidRequest handleBidder() {
        BidRequest request = super.handleBidder();
        // Cleared on each bidding round, so a fill from an earlier round is not reported.
        c2sLoaded = false;
        // An S2S bidder (isPreLoadBid) bids only through its request: without one it is not loaded.
        c2sBidding = request == null && isBidding() && !isPreLoadBid();
        // super.handle skips the c2sLoaded shortcut and starts the load. If it does not start, the
        // bid is 0 at once, so the bidding is not held up.
        if (c2sBidding && !super.handle(0)) {
            c2sBidding = false;
            notifyBidPrice(0);
        }
        return request;
    }

    /**
     * A C2S winner has loaded during the bidding, so it only reports its fill.
     */
    @Override
    public boolean handle(int type) {
        // One-shot: the held fill is reported once, and later calls load anew.
        if (c2sLoaded) {
            c2sLoaded = false;
            notifyRequestAdSuccess();
            return true;
        }
        return super.handle(type);
    }

    @Override
    public void notifyRequestAdSuccess(double price) {
        // During a C2S bid the fill is the bid. The timer stops and the price is reported, while
        // onReceiveAdSuccess waits for handle.
        if (c2sBidding) {
            c2sBidding = false;
            c2sLoaded = true;
            stopTimer();
            notifyBidPrice(price);
            return;
        }
        super.notifyRequestAdSuccess(price);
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
        // Cache and bidding requests report as a request success, anything else as a waterfall
        // step.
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
        // The timer's own failure must carry exactly "requestTimeOut" to get through after the
        // timeout.
        if (isTimeOut && !"requestTimeOut".equals(msg)) {
            return;
        }
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + msg);
        stopTimer();
        // A failed C2S bid becomes price 0 and is not reported as a request failure.
        if (c2sBidding) {
            c2sBidding = false;
            notifyBidPrice(0);
            return;
        }
        reportRequestAdFail(msg);
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, msg);
        }
    }

    public void notifyBidPrice(double price) {
        // The price is stored before the controller is told, so onBidPrice can read it.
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
        if (coreListener != null) {
            coreListener.onShowAdError(this, msg);
        }
    }
}
