/*
 * Shared base of network adapters. handle arms a main-thread timeout timer before the subclass
 * starts its request, and disarms it if the start fails; when the timer fires, it marks the
 * request timed out and reports a failure. Bidding adapters reset their price in handleBidder, and
 * receiveBidResult keeps the data of a lost auction. Every event goes through report, which builds
 * placement and platform fields and passes them to SdkManager unless reporting is off or a config
 * is missing.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.jh.sdk.SdkManager;
import com.jh.utils.LogUtil;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

import bid.BidRequest;
import bid.BidResult;
import config.AdPlatConfig;
import config.PlatformConfig;

/**
 * One network's ad for one placement: a controller starts its request (handle), its timer turns a
 * request that takes longer than the placement's request timeout into a failure, and the
 * subclasses tell their controller loaded, failed, shown, clicked and closed. A bidder also gives
 * a price (handleBidder, notifyBidPrice) and hears whether it won (receiveBidResult).
 */
public abstract class AdAdapter {
    public Context ctx;
    public PlatformConfig adzConfig;
    public AdPlatConfig adPlatConfig;
    /**
     * Set by the timer runnable on the main thread and read by fill callbacks that may run on
     * other threads, hence volatile; startTimer resets it for each request.
     */
    protected volatile boolean isTimeOut;
    protected volatile boolean isBidTimeOut;
    /**
     * report sends nothing while this is false.
     */
    protected boolean canReportData = true;
    protected boolean canReportBidding = true;
    /**
     * Taken from the platform config at construction; stays 0 when no config is given.
     */
    protected double floorPrice;
    protected String creativeId = "";
    private double bidAdPrice;
    private double losePrice;
    private String losePlat = "";
    private int numCount;
    private long rotaRequestTime;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread armed it.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    // The failure goes out before the subclass cleans up, since its requestTimeOut may finish()
    // and drop the listener.
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            notifyRequestAdFail("requestTimeOut");
            requestTimeOut();
        }
    };

    public AdAdapter() {
    }

    public AdAdapter(Context ctx, PlatformConfig adzConfig, AdPlatConfig adPlatConfig) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        if (adPlatConfig != null) {
            floorPrice = adPlatConfig.floorPrice;
        }
    }

    /**
     * Returns whether the request was started; handle arms and cancels the timer around this call.
     */
    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    public abstract boolean isLoaded();

    public void requestTimeOut() {
    }

    public abstract void notifyRequestAdSuccess();

    public abstract void notifyRequestAdFail(String msg);

    public abstract void notifyShowAd();

    public abstract void notifyClickAd();

    public abstract void notifyCloseAd();

    public abstract void notifyShowAdError(int errorCode, String msg);

    /**
     * Stores the price before telling the subclass, so getAdPrice already returns it inside the
     * success callback.
     */
    public void notifyRequestAdSuccess(double price) {
        setBidAdPrice(price);
        notifyRequestAdSuccess();
    }

    /**
     * A waterfall fill that arrives after the timeout is dropped.
     */
    public void notifyWFRequestAdSuccessWithTimeOut() {
        if (!isTimeOut) {
            notifyRequestAdSuccess();
        }
    }

    /**
     * Starts a request; false when it could not start.
     */
    public boolean handle(int type) {
        // Armed before startRequestAd so that the whole request, including any work it does
        // synchronously, falls under the timeout.
        startTimer();
        if (startRequestAd()) {
            if (isCacheRequest()) {
                reportRequestAd();
            }
            return true;
        }
        // A request that never started is not timed out later, so no second failure is reported
        // for it.
        stopTimer();
        return false;
    }

    /**
     * Clears the bid-timeout flag and any price left from an earlier round before the subclass
     * builds its request; the base version of preLoadBid returns null.
     */
    public BidRequest handleBidder() {
        isBidTimeOut = false;
        setBidAdPrice(0);
        return preLoadBid();
    }

    protected BidRequest preLoadBid() {
        return null;
    }

    public void onBidResult(BidResult bidResult) {
    }

    /**
     * The timer is stopped before the cache is cleared so the timeout cannot fire on a finished
     * adapter; ctx is null afterwards.
     */
    public void finish() {
        stopTimer();
        onFinishClearCache();
        ctx = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    protected void startTimer() {
        isTimeOut = false;
        // Removing first keeps at most one pending timeout, so a repeated start restarts the
        // countdown instead of adding a second one.
        timerHandler.removeCallbacks(timeOutRunnable);
        timerHandler.postDelayed(timeOutRunnable, getReqOutTime());
    }

    protected void stopTimer() {
        timerHandler.removeCallbacks(timeOutRunnable);
    }

    public int getReqOutTime() {
        // Converts config seconds to milliseconds: reqOutTime 5 gives 5000; a missing config or a
        // value of 0 or less gives 10000.
        return adzConfig == null || adzConfig.reqOutTime <= 0 ? 10000 : adzConfig.reqOutTime * 1000;
    }

    public int getShowOutTime() {
        // Same rule with a 60000 ms default: showOutTime 30 gives 30000.
        return adzConfig == null || adzConfig.showOutTime <= 0 ? 60000 : adzConfig.showOutTime * 1000;
    }

    public boolean isBidding() {
        // Bidding is on only when the platform config's bidding field is exactly 1; otherwise the
        // adapter counts as waterfall.
        return adPlatConfig != null && adPlatConfig.bidding == 1;
    }

    public AdsBidType getBiddingType() {
        return isBidding() ? AdsBidType.C2S : AdsBidType.WTF;
    }

    public boolean isPreLoadBid() {
        return false;
    }

    public boolean isCacheRequest() {
        return true;
    }

    public boolean isCanReportWFUserValueGroup() {
        return true;
    }

    protected int getMediationType() {
        return 0;
    }

    protected String getAdName() {
        return getClass().getSimpleName();
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return new HashMap<String, Object>();
    }

    public double getSDKPrice() {
        return 0;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setBidAdPrice(double price) {
        bidAdPrice = price;
    }

    /**
     * The bid price, else the price the network gave for the fill.
     */
    public double getAdPrice() {
        // For example, a bid price of 1.5 is returned ahead of the network's price; with 0, the
        // subclass's getSDKPrice is used, which is 0 in the base.
        return bidAdPrice > 0 ? bidAdPrice : getSDKPrice();
    }

    public double getLosePrice() {
        return losePrice;
    }

    public String getLosePlat() {
        return losePlat;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public void setRotaRequestTime() {
        rotaRequestTime = System.currentTimeMillis();
    }

    /**
     * The outcome of the auction: the winner's price and the second price or winning network.
     */
    public void receiveBidResult(boolean isWin, double winPrice, String secondPrice, Map<String, Object> extraParams) {
        // Only a loss stores these values, so after a win getLosePrice and getLosePlat keep
        // whatever an earlier loss left (0 and empty at first).
        if (!isWin) {
            losePrice = winPrice;
            losePlat = secondPrice;
        }
        report(isWin ? "bid_win" : "bid_lose", "winPrice=" + winPrice + " second=" + secondPrice);
    }

    /**
     * Tells the bid server the S2S outcome: the win notice URL or the loss notice URL.
     */
    public void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double winPrice, String secondPrice) {
        final String url = isWin ? nurl : lurl;
        if (url == null || url.isEmpty()) {
            return;
        }
        // Macros are replaced as text: winPrice 2.5 turns ${AUCTION_PRICE} into 2.5, and a null
        // secondPrice becomes the text null.
        final String notice = url.replace("${AUCTION_PRICE}", String.valueOf(winPrice))
                .replace("${AUCTION_SECOND_PRICE}", String.valueOf(secondPrice));
        // A fire-and-forget GET with a null success listener; the retry policy gives a 5000 ms
        // timeout, no retries and a backoff of 1, and errors are only logged.
        VolleySingleton.getInstance(ctx).addToRequestQueue(new StringRequest(Request.Method.GET, notice, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.LogE("notifyDisplayWinner " + error);
            }
        }).setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f)));
    }

    protected void reportChildBidRequest() {
    }

    public void saveUserValueGroupPrice(double price) {
        report("user_value_price", String.valueOf(price));
    }

    public void reportRequest() {
        report("request", null);
    }

    public void reportRequestAd() {
        report("request_ad", null);
    }

    public void reportRequestAdScucess() {
        report("request_success", null);
    }

    public void reportWaterFallSuccess() {
        report("wf_success", null);
    }

    public void reportRequestAdFail(String msg) {
        report("request_fail", msg);
    }

    public void reportShowAd(HashMap<String, Object> extra, int type) {
        report("show", null);
    }

    public void reportShowAdError(int errorCode, String msg) {
        report("show_error", errorCode + " " + msg);
    }

    public void reportClickAd() {
        report("click", null);
    }

    public void notifyBidPriceRequest() {
        report("bid_request", null);
    }

    public void notifyBidPriceRequestSuccess() {
        report("bid_success", String.valueOf(bidAdPrice));
    }

    public void notifyReportBidPriceRequestFail(String msg) {
        report("bid_fail", msg);
    }

    public void reportBidPriceRequest(int platformId, int adzPlat, String virId, int mediationType, int pPlatId) {
        report("child_bid_request", platformId + "/" + adzPlat + "/" + virId + " parent " + pPlatId);
    }

    public void reportUnionRequest() {
        report("union_request", null);
    }

    public void reportUnionBidRequest() {
        report("union_bid_request", null);
    }

    public void reportUnionBidRequestSuccess(double price) {
        report("union_bid_success", String.valueOf(price));
    }

    public void reportAdvPrice(String price, int type) {
        report("adv_price", price);
    }

    public void reportUnionAdvPrice(String price) {
        report("union_adv_price", price);
    }

    /**
     * One event of this adapter to the own report server: the placement, the platform (or what
     * the adapter's extra parameters say instead) and the event.
     */
    private void report(String act, String msg) {
        // Nothing is sent while reporting is off or either config is missing, since the fields
        // below read both configs.
        if (!canReportData || adzConfig == null || adPlatConfig == null) {
            return;
        }
        LogUtil.LogDByDebug(getAdName() + " report " + act + " platId " + adPlatConfig.platId + (msg == null ? "" : " " + msg));
        HashMap<String, Object> map = placementReportFields(adzConfig);
        map.put("platformId", adPlatConfig.platId);
        // error_msg is put even when it is null; the extra parameters are added last, so any key
        // they share with this map, such as platformId, replaces the value set here.
        map.put("error_msg", msg);
        map.putAll(getExtraReportParameter());
        // The act name is appended to the text getParam returns for the map, for example
        // act=request_fail.
        SdkManager.getInstance().reportSever(SdkManager.getInstance().getParam(map) + "&act=" + act);
    }

    /** The placement's fields of a report to the own report server (its controller's reports too). */
    public static HashMap<String, Object> placementReportFields(PlatformConfig config) {
        // Throws NullPointerException on a null config; report calls this only after checking
        // adzConfig.
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", config.adzType);
        map.put("adzId", config.adzId);
        map.put("setId", config.setId);
        map.put("flowGroupId", config.flowGroupId);
        map.put("rotaId", config.rotaId);
        return map;
    }
}
