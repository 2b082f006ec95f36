/*
 * Abstract base for bidding ad adapters. It keeps the callback listener, the root view and a
 * main-looper Handler, and it routes two entry points through starLoadSplash, which calls the
 * subclass's startRequestAd: handle for a normal request and handleBidder for a bid round.
 * Subclasses report outcomes through the notify methods. Those methods check the shared isTimeOut
 * and isBidTimeOut flags, report events, and then forward to coreListener. C2S bids have their own
 * path: either a delayed timeout runnable waits for a preloaded price, or the ad loads at once and
 * its price is reported when the load succeeds.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.jh.utils.LogUtil;
import com.utils.AdsBidType;

import java.util.HashMap;

import bid.BidRequest;
import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdCallbacks;

public abstract class BiddingAdapterBase extends PlatformAdapter {
    /**
     * Bound to the main looper, so BidTimeDownRunnable always runs on the UI thread, whichever
     * thread calls handleBidder.
     */
    private Handler mHandler;
    protected AdCallbacks coreListener;
    protected ViewGroup rootView;

    public BiddingAdapterBase(ViewGroup rootView, Context context, AdzConfig adzConfig,
                              AdPlatConfig adPlatConfig, AdCallbacks coreListener) {
        super();
        this.ctx = context;
        this.rootView = rootView;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public abstract boolean startRequestAd();

    public abstract void onFinishClearCache();

    /**
     * 页面onPause
     */
    @Override
    public void onPause() {

    }

    /**
     * 页面onResume
     */
    @Override
    public void onResume() {

    }

    /**
     * 释放资源
     */
    @Override
    public void finish() {
        // The subclass cleanup runs first. Once coreListener is null, every notify method skips
        // its listener callback.
        onFinishClearCache();
        coreListener = null;
        rootView = null;
        if (ctx != null) {
            ctx = null;
        }
    }

    /**
     * 公共开始调用
     */
    @Override
    public boolean handle(int type) {
        // A non-preloaded C2S ad was already loaded by starLoadSplash from handleBidder, so handle
        // only reports the request and signals success. This relies on handleBidder having run
        // first.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            // 非预拉去C2S 直接上报请求
            reportRequestAd();
            notifyRequestAdSuccess();
            return true;
        } else {
            return starLoadSplash();
        }
    }

    @Override
    public BidRequest handleBidder() {
        // Clears the previous round's timeout flag and price so they cannot affect this bid.
        if (isBidTimeOut) {
            isBidTimeOut = false;
        }
        setBidAdPrice(0);

        // The default preLoadBid returns null. A subclass overrides it to supply a request.
        BidRequest preLoadBidRequest = preLoadBid();
        if (preLoadBidRequest != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {//预拉取的竞价
                int timeWait = getReqOutTime(); // 竞价请求超时时间（以毫秒为单位）
                // With no preloaded request, the timeout fires immediately and reports price 0.
                // With a request and getReqOutTime of 3000, it waits 3000 ms for notifyBidPrice.
                if (preLoadBidRequest == null) {
                    timeWait = 0;
                }
                mHandler.postDelayed(BidTimeDownRunnable, timeWait);
            } else {//预加载的竞价
                starLoadSplash();
            }
        }
        return preLoadBidRequest;
    }

    protected BidRequest preLoadBid() {
        return null;
    }

    /**
     * Sets isBidTimeOut, so a later notifyBidPrice is ignored, and reports a zero price so the
     * framework can close the bid.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {

        @Override
        public void run() {
            isBidTimeOut = true;
            LogUtil.LogDByDebug("TimeDownBideRequestRunnable run banner : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(BiddingAdapterBase.this);
            }
        }
    };

    /**
     * 公共开始调用
     */
    private boolean starLoadSplash() {
        // The timer starts before the request. The failure branch stops it again.
        startTimer();
        if (startRequestAd()) {
            // A non-preloaded C2S load counts as a bid price request. Other loads are reported as
            // requests only when isCacheRequest is true.
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                notifyBidPriceRequest();
            } else {
                if (isCacheRequest()) {
                    reportRequestAd();
                }
            }
            return true;
        } else {
            stopTimer();
            // On failure, C2S still calls onBidPrice once so the bid round is not left waiting for
            // this adapter.
            if (getBiddingType() == AdsBidType.C2S) {
                if (coreListener != null) {
                    // C2S应该调用一次结束回调通知框架继续其他竞价竞争
                    coreListener.onBidPrice(this);
                }
            }
        }
        return false;
    }

    public void notifyBidPrice(double price) {
        // Prices that arrive after a bid or request timeout are dropped. Otherwise the pending C2S
        // timeout runnable is cancelled.
        if (isBidding() && !isBidTimeOut && !isTimeOut) {
            if (getBiddingType() == AdsBidType.C2S) {
                mHandler.removeCallbacks(BidTimeDownRunnable);
            }
            LogUtil.LogDByDebug(" Bidding 返回价格: " + price + " 底价: " + floorPrice);
            setBidAdPrice(price);
            // Example with floorPrice 1.0: a price of 1.5 succeeds and is kept. A price of 0.8
            // reports success, then a loss at 1.0 plus a random amount under 0.01, and the price
            // resets to 0. A price of 0 reports a "price 0" failure.
            if (price > floorPrice) {//服务器结果价格大于底价
                notifyBidPriceRequestSuccess();
            } else {
                if (price > 0) {
                    notifyBidPriceRequestSuccess();
                    receiveBidResult(false, (floorPrice + (Math.random() / 100)), "wtf", new HashMap<String, Object>());
                } else {
                    notifyReportBidPriceRequestFail("price 0");
                }
                setBidAdPrice(0);
            }
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
        }
    }

    /**
     * Stops the request timer before handing the price to the bid logic. Nothing happens after a
     * timeout.
     */
    public void notifyPriceSuccess(double price) {
        if (isTimeOut) {
            return;
        }
        stopTimer();
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess price");
        notifyBidPrice(price);
    }

    @Override
    public void notifyRequestAdSuccess() {
        if (isTimeOut) {
            return;
        }
        // The WTF type records a count of 1 on each success.
        if (AdsBidType.WTF == getBiddingType()) {
            setNumCount(1);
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

    @Override
    public void notifyRequestAdFail(String msg) {
        // After a timeout, only the "requestTimeOut" message gets through, so the timeout itself
        // is still reported.
        if (isTimeOut && !"requestTimeOut".equals(msg)) {
            return;
        }
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + msg);
        stopTimer();
        // A non-preloaded C2S failure is reported as a zero bid price instead of a request
        // failure. onReceiveAdFailed follows in both cases.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
        } else {
            reportRequestAdFail(msg);
        }

        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, msg);
        }
    }

    @Override
    public void notifyShowAdError(int errorCode, String msg) {
        reportShowAdError(errorCode, msg);
    }

    @Override
    public void notifyShowAd() {
        // A show event is ignored after a timeout. Click and close events are not gated this way.
        if (isTimeOut) {
            return;
        }
        LogUtil.LogD(getClass().getSimpleName() + " notifyShowAd");

        reportShowAd(null, 0);

        if (coreListener != null) {
            coreListener.onShowAd(this);
        }

    }

    @Override
    public void notifyClickAd() {

        LogUtil.LogD(getClass().getSimpleName() + " notifyClickAd");

        reportClickAd();

        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    public void notifyCloseAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyCloseAd");
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }
}
