/*
 * Runs one ad placement as a state machine on the main looper. requestAdapters starts a round: the
 * bidders built by initBid are created and asked for bids, endBidding picks a winner, and
 * requestWaterfall walks the config's platform list until an adapter reports a fill. Adapters
 * report back through the AdPlatCallback methods at the end, which route into onAdLoaded,
 * onAdFailedToLoad and the show and close handling; only adapters held in requesting,
 * loadedAdapter or showingAdapter are listened to. requesting, bidders, priced, next and
 * requestRunning are shared round state that close resets. Subclasses must call setUp first, as it
 * sets the handler and the config.
 */
package com.jh.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.adapters.AdAdapter;
import com.jh.adapters.PlatformAdapter;
import com.jh.sdk.AdsSdkController;
import com.jh.sdk.SdkManager;
import com.jh.utils.LogUtil;
import com.jh.utils.NetworkUtil;
import com.jh.utils.ReqCountUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bid.BidRequest;
import bid.BidResult;
import config.AdPlatConfig;
import config.BidPlatConfig;
import config.PlatformConfig;
import listener.AdCallbackSet;
import listener.AdListener;
import listener.AdPlatCallback;
import listener.InterstitialAdapterListener;
import listener.VideoListener;

/**
 * One placement: from its config it creates the adapters registered for the config's platforms,
 * lets the bidders (bidPlatVirIds: C2S, or S2S through the bid server) bid first, then requests
 * the platforms in the config's order (one after another; all at once when reqOpzRule is 777),
 * each within its request timeout, keeps the one that loaded, shows it, and tells the game's
 * listener loaded, failed, shown, clicked, closed (and, for videos, completed and rewarded). A
 * round where nothing loads is tried again after the config's reqInterTime (0: 30 s).
 */
public abstract class AdController implements AdCallbackSet, InterstitialAdapterListener, AdPlatCallback {
    /**
     * Names of the public static int fields an adapter class may use to declare the platform id it
     * serves; classFor tries each in turn.
     */
    private static final String[] PLAT_ID_FIELDS = {"ADPLAT_ID", "ADPLAT_C2S_ID", "ADPLAT_S2S_ID"};
    private static final String BID_URL = "https://bid.sample.example/s2s/bid";
    protected PlatformConfig config;
    protected String AdType;
    protected List<Class<?>> adapters;
    /**
     * Created on the main looper in init, so every posted runnable, and with it every round step,
     * runs on the main thread.
     */
    protected Handler mHandler;
    protected boolean canRequest;
    protected Context ctx;
    protected AdListener listener;
    protected AdAdapter loadedAdapter;
    protected AdAdapter showingAdapter;
    /**
     * Adapters of the current round that are still loading. When it is empty the waterfall may go
     * on, or, with no entries left, the round has failed.
     */
    private final List<AdAdapter> requesting = new ArrayList<>();
    /**
     * Every bidder created for the current round; endBidding and close clear it.
     */
    private final List<AdAdapter> bidders = new ArrayList<>();
    /**
     * Bidders that have answered, with a price or with no bid; once it is as large as bidders, the
     * bidding ends before the timeout.
     */
    private final List<AdAdapter> priced = new ArrayList<>();
    /**
     * A copy of the config's platform list taken when a round starts, so a reSetConfig during a
     * round leaves that round's order unchanged.
     */
    private List<AdPlatConfig> waterfall = new ArrayList<>();
    private List<AdPlatConfig> bidPlats = new ArrayList<>();
    /**
     * Index of the next waterfall entry to create.
     */
    private int next;
    /**
     * True from the start of a round until it loads, fails or close runs; while it is true,
     * requestAdapters does nothing.
     */
    private boolean requestRunning;

    protected Runnable DelayRequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            requestAdapters();
        }
    };

    /**
     * The shown ad did not report its show in time: it is dropped and the game told it closed.
     */
    protected Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (showingAdapter != null) {
                debugLog("show time out");
                finishLater(showingAdapter);
                showingAdapter = null;
                if (listener != null) {
                    listener.onCloseAd();
                }
                // By default afterClose starts loading again, so the placement refills after a
                // show that timed out.
                afterClose();
            }
        }
    };

    private final Runnable bidTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the bidding with the prices given so far; bidders that have not answered count
            // as losers.
            endBidding();
        }
    };

    public interface ShowListener {
        void onAdSuccessShow();

        void onAdFailedToShow(String reason);
    }

    /**
     * Subclasses build the adapter for a platform with the constructor arguments their ad type
     * needs, usually through newAdapter; returning null skips the platform.
     */
    public abstract AdAdapter newDAUAdsdapter(Class<?> cls, AdPlatConfig platform);

    protected void setUp(String adType, PlatformConfig config, Context context, AdListener listener) {
        this.AdType = adType;
        this.config = config;
        this.listener = listener;
        config.AdType = adType;
        // The adapter classes registered for this ad type, which classFor searches; null leaves
        // every platform without an adapter.
        adapters = AdsSdkController.getInstance().getAdapterClass().get(adType);
        init(context);
        initBid(context);
    }

    public void init(Context context) {
        ctx = context;
        mHandler = new Handler(Looper.getMainLooper());
        canRequest = true;
    }

    /**
     * The C2S bidders of the config.
     */
    public void initBid(Context context) {
        // Rebuilt on each call, so a new config replaces the previous bidders rather than adding
        // to them.
        bidPlats = new ArrayList<>();
        if (config == null || config.bidPlatVirIds == null) {
            return;
        }
        for (BidPlatConfig bid : config.bidPlatVirIds) {
            AdPlatConfig plat = new AdPlatConfig();
            plat.platId = bid.platformId;
            plat.adIdVals = bid.adIdVals;
            // Marks the entry as a bidding one; waterfall entries from the config are passed on
            // unchanged.
            plat.bidding = 1;
            bidPlats.add(plat);
        }
    }

    /**
     * Needs a public constructor whose parameter types match exactly. Any failure, such as a
     * missing constructor or an exception inside it, is logged and returns null, which callers
     * treat as no adapter.
     */
    protected AdAdapter newAdapter(Class<?> cls, Class<?>[] types, Object... args) {
        try {
            return (AdAdapter) cls.getConstructor(types).newInstance(args);
        } catch (Exception e) {
            LogUtil.LogE(AdType + " cannot create " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * The adapter class registered for a platform id (ids above 10000 are the id times 100 plus a
     * slot).
     */
    private Class<?> classFor(int platId) {
        // For example, 10305 gives 103, while 103 stays 103.
        int id = platId > 10000 ? platId / 100 : platId;
        if (adapters != null) {
            for (Class<?> cls : adapters) {
                for (String field : PLAT_ID_FIELDS) {
                    try {
                        // getInt(null) reads the static field. A class without the field, or where
                        // it is not a static int, throws and is skipped. The first class in
                        // registered order with any matching field wins.
                        if (cls.getField(field).getInt(null) == id) {
                            return cls;
                        }
                    } catch (Exception e) {
                        // no such id on this class
                    }
                }
            }
        }
        return null;
    }

    private AdAdapter createAdapter(AdPlatConfig plat) {
        Class<?> cls = classFor(plat.platId);
        if (cls == null) {
            debugLog("no adapter for platform " + plat.platId);
            return null;
        }
        return newDAUAdsdapter(cls, plat);
    }

    public void load() {
        requestAdapters();
    }

    public boolean isLoaded() {
        // Also asks the adapter itself, so a kept adapter that no longer reports loaded lets a new
        // round start.
        return loadedAdapter != null && loadedAdapter.isLoaded();
    }

    public boolean isRequestAds() {
        return requestRunning;
    }

    /**
     * Starts a round: bidders first, then the waterfall.
     */
    public void requestAdapters() {
        // A second call during a round, or while a fill is ready, does nothing.
        if (config == null || !canRequest || requestRunning || isLoaded()) {
            return;
        }
        // Network and per-config request-count limits. A refused round schedules no retry, so
        // loading resumes only on the next call.
        if (NetworkUtil.getInstance().isStopRequestWithNoNet() || !ReqCountUtil.getInstance().canBaseConfigReqMaxNum(config)) {
            debugLog("request not allowed now");
            return;
        }
        // Drops any pending retry, since this round replaces it.
        mHandler.removeCallbacks(DelayRequestAdRunnable);
        ReqCountUtil.getInstance().addReqCount(config);
        requestRunning = true;
        // The kept adapter no longer reports loaded (isLoaded was false above), so it is finished
        // and replaced.
        if (loadedAdapter != null) {
            finishLater(loadedAdapter);
            loadedAdapter = null;
        }
        waterfall = config.adPlatDistribConfigs == null ? new ArrayList<AdPlatConfig>() : new ArrayList<>(config.adPlatDistribConfigs);
        next = 0;
        debugLog("request " + config.adzCode + " bidders " + bidPlats.size() + " platforms " + waterfall.size());
        for (AdPlatConfig plat : bidPlats) {
            AdAdapter bidder = createAdapter(plat);
            if (bidder != null) {
                bidders.add(bidder);
            }
        }
        if (bidders.isEmpty()) {
            requestWaterfall();
            return;
        }
        // All bidders are known before any may answer, so the bidding ends only once.
        mHandler.postDelayed(bidTimeOutRunnable, bidders.get(0).getReqOutTime());
        // Iterates over a copy because a bidder may report its price inside handleBidder; if that
        // ends the bidding, endBidding clears bidders.
        for (AdAdapter bidder : new ArrayList<>(bidders)) {
            // A non-null request is an S2S bid to send. A null one without preload means the
            // bidder gives its price itself through onBidPrice, or the timeout counts it out.
            BidRequest bidRequest = bidder.handleBidder();
            if (bidRequest != null) {
                sendBid(bidder, bidRequest);
            } else if (bidder.isPreLoadBid()) {
                bidAgain(bidder);
            }
        }
    }

    /**
     * An S2S bidder without a request may have just started its SDK (preLoadBid), whose start
     * answers on the main looper: it is asked once more after the work queued there; still none
     * is no bid.
     */
    private void bidAgain(final AdAdapter bidder) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A bidder that is no longer in bidders, because the bidding already ended, is not
                // asked again.
                BidRequest bidRequest = bidders.contains(bidder) ? bidder.handleBidder() : null;
                if (bidRequest != null) {
                    sendBid(bidder, bidRequest);
                } else {
                    // Counting it as answered lets the bidding end without waiting for the
                    // timeout.
                    onAdBidPrice(bidder);
                }
            }
        });
    }

    /**
     * An S2S bid: the bid server's answer goes to the bidder, which gives its price; no bid counts
     * as a zero price.
     */
    private void sendBid(final AdAdapter bidder, BidRequest bidRequest) {
        // Serialized once here; getBody returns the same bytes on every attempt Volley makes.
        final byte[] body = new Gson().toJson(bidRequest).getBytes(StandardCharsets.UTF_8);
        VolleySingleton.getInstance(ctx).addToRequestQueue(new StringRequest(Request.Method.POST, BID_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A late answer, after a timeout or close ended the bidding, is dropped.
                if (!bidders.contains(bidder)) {
                    return;
                }
                try {
                    // Expects an object with payLoad, price, nurl and lurl. A missing field gives
                    // a null element and a NullPointerException, and malformed JSON gives a
                    // JsonSyntaxException; both land in the catch as no bid.
                    JsonObject bid = JsonParser.parseString(response).getAsJsonObject();
                    bidder.onBidResult(new BidResult(bid.get("payLoad").getAsString(), bid.get("price").getAsDouble(),
                            bid.get("nurl").getAsString(), bid.get("lurl").getAsString()));
                } catch (RuntimeException e) {
                    debugLog("no bid: " + e);
                    onAdBidPrice(bidder);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                debugLog("bid failed: " + error);
                // A network or HTTP error also counts as an answer, so it does not hold the
                // bidding open.
                onAdBidPrice(bidder);
            }
        }) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        });
    }

    public void onAdBidPrice(AdAdapter adapter) {
        // Each bidder counts once; a repeated report, or one from an adapter outside this round's
        // bidders, is ignored.
        if (bidders.contains(adapter) && !priced.contains(adapter)) {
            priced.add(adapter);
            if (priced.size() == bidders.size()) {
                endBidding();
            }
        }
    }

    /**
     * The highest price above zero wins and is requested; the others hear they lost.
     */
    private void endBidding() {
        // Runs both when all bidders have answered and on timeout; removing the timeout keeps it
        // from running a second time.
        mHandler.removeCallbacks(bidTimeOutRunnable);
        // An empty list means the bidding already ended or close ran, so there is nothing left to
        // decide.
        if (bidders.isEmpty()) {
            return;
        }
        AdAdapter winner = null;
        for (AdAdapter bidder : priced) {
            // Only answered bidders with a price above zero can win, and a tie keeps the earlier
            // one: prices 1.5, 2.0, 2.0 in that order make the first 2.0 the winner.
            if (bidder.getAdPrice() > 0 && (winner == null || bidder.getAdPrice() > winner.getAdPrice())) {
                winner = bidder;
            }
        }
        double second = 0;
        for (AdAdapter bidder : bidders) {
            if (bidder != winner) {
                // The second price is the highest price among the other bidders, answered or not:
                // with a winner at 2.0 and others at 1.5 and 0, it is 1.5.
                second = Math.max(second, bidder.getAdPrice());
                // Losers hear the winning price and the winner's class name; with no winner they
                // get 0 and an empty name.
                bidder.receiveBidResult(false, winner == null ? 0 : winner.getAdPrice(),
                        winner == null ? "" : winner.getClass().getSimpleName(), new HashMap<String, Object>());
                finishLater(bidder);
            }
        }
        bidders.clear();
        priced.clear();
        if (winner != null) {
            debugLog("bid won by " + winner.getClass().getSimpleName() + " at " + winner.getAdPrice());
            // The winner gets its own price, with the second price passed as text.
            winner.receiveBidResult(true, winner.getAdPrice(), String.valueOf(second), new HashMap<String, Object>());
            requesting.add(winner);
            // handle(0) returning false means the adapter could not start its request, so it
            // leaves the round at once.
            if (!winner.handle(0)) {
                requesting.remove(winner);
                finishLater(winner);
            }
        }
        // Empty here when no one won, the winner could not start, or it loaded inside handle; in
        // the last case requestWaterfall creates nothing.
        if (requesting.isEmpty()) {
            requestWaterfall();
        }
    }

    private void requestWaterfall() {
        // A reqOpzRule of 777 requests every remaining platform at once; any other value requests
        // them one at a time.
        boolean cluster = config.reqOpzRule == 777;
        // An adapter may report its fill at once (a C2S winner has loaded while bidding).
        while (loadedAdapter == null && (cluster || requesting.isEmpty()) && next < waterfall.size()) {
            // next advances even for platforms without an adapter, so each entry is tried at most
            // once per round.
            AdAdapter adapter = createAdapter(waterfall.get(next++));
            if (adapter != null) {
                requesting.add(adapter);
                if (!adapter.handle(0)) {
                    requesting.remove(adapter);
                    finishLater(adapter);
                }
            }
        }
        // The requestRunning check makes the failure report and the retry happen once per round.
        if (requesting.isEmpty() && loadedAdapter == null && requestRunning) {
            requestRunning = false;
            debugLog("no platform loaded");
            if (listener != null) {
                listener.onReceiveAdFailed("no platform loaded");
            }
            if (retryAfterFail()) {
                // The delay is reqInterTime in seconds, or 30 when that is not above zero: 5 gives
                // 5000 ms, and 0 gives 30000 ms.
                mHandler.postDelayed(DelayRequestAdRunnable, (config.reqInterTime > 0 ? config.reqInterTime : 30) * 1000L);
            }
        }
    }

    /**
     * Subclasses return false to stop the automatic retry after a failed round.
     */
    protected boolean retryAfterFail() {
        return true;
    }

    /**
     * The first requested adapter that loads is kept; the other requests of the round end.
     */
    public void onAdLoaded(AdAdapter adapter) {
        // A false result means the adapter is not loading in this round (it is late, already
        // failed, or finished), so its fill is ignored.
        if (!requesting.remove(adapter)) {
            return;
        }
        for (AdAdapter other : requesting) {
            finishLater(other);
        }
        requesting.clear();
        loadedAdapter = adapter;
        // The round ends with a fill; another starts only once this adapter no longer reports
        // loaded.
        requestRunning = false;
        debugLog("loaded " + adapter.getClass().getSimpleName());
    }

    public void onAdFailedToLoad(AdAdapter adapter, String error) {
        // Same guard as in onAdLoaded, so a repeated or late failure does not move the waterfall
        // twice.
        if (!requesting.remove(adapter)) {
            return;
        }
        debugLog(adapter.getClass().getSimpleName() + " failed: " + error);
        finishLater(adapter);
        // In one-at-a-time mode this starts the next platform; when none is left and nothing has
        // loaded, the round fails.
        requestWaterfall();
    }

    public void onAdClosed(AdAdapter adapter) {
        // Only the shown ad's close cancels the show timeout.
        if (adapter == showingAdapter) {
            showingAdapter = null;
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        finishLater(adapter);
    }

    /**
     * Finished after the adapter's own call returns, as it may still use its fields.
     */
    private void finishLater(final AdAdapter adapter) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.finish();
            }
        });
    }

    /**
     * The adapter moves from loaded to showing, so isLoaded is false during the show and a new
     * round may start after the close.
     */
    public void show(ShowListener showListener) {
        if (!isLoaded()) {
            showListener.onAdFailedToShow("not loaded");
            return;
        }
        showingAdapter = loadedAdapter;
        loadedAdapter = null;
        // Before the show, as an adapter may report its show (or its refusal) inside startShowAd.
        showListener.onAdSuccessShow();
        showingAdapter.startShowAd();
    }

    /**
     * Shows the loaded ad with the show timeout, or tells the game it failed and loads.
     */
    protected void showLoaded() {
        show(new ShowListener() {
            @Override
            public void onAdSuccessShow() {
                mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
            }

            @Override
            public void onAdFailedToShow(String reason) {
                if (listener != null) {
                    listener.onReceiveAdFailed(reason);
                }
                load();
            }
        });
    }

    public int getShowOutTime() {
        // Falls back to the config's seconds while nothing is showing: a showOutTime of 0 gives
        // 60000 ms, and 45 gives 45000 ms.
        return showingAdapter != null ? showingAdapter.getShowOutTime() : (config.showOutTime > 0 ? config.showOutTime : 60) * 1000;
    }

    public void close() {
        // All three timers are dropped, so no retry, show timeout or bid end runs after close.
        mHandler.removeCallbacks(DelayRequestAdRunnable);
        mHandler.removeCallbacks(TimeShowRunnable);
        mHandler.removeCallbacks(bidTimeOutRunnable);
        // Gathers every adapter the controller still holds; nulls are skipped below.
        List<AdAdapter> all = new ArrayList<>(requesting);
        all.addAll(bidders);
        all.add(loadedAdapter);
        all.add(showingAdapter);
        for (AdAdapter adapter : all) {
            if (adapter != null) {
                finishLater(adapter);
            }
        }
        requesting.clear();
        bidders.clear();
        priced.clear();
        loadedAdapter = null;
        showingAdapter = null;
        // canRequest stays true, so a later load starts a fresh round.
        requestRunning = false;
    }

    /**
     * The next round uses the new config.
     */
    public void reSetConfig(PlatformConfig config) {
        this.config = config;
        // The new config gets this controller's ad type, as setUp does.
        config.AdType = AdType;
        initBid(ctx);
    }

    public void pause() {
        if (loadedAdapter != null) {
            loadedAdapter.onPause();
        }
        if (showingAdapter != null) {
            showingAdapter.onPause();
        }
    }

    public void resume() {
        if (loadedAdapter != null) {
            loadedAdapter.onResume();
        }
        if (showingAdapter != null) {
            showingAdapter.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    /**
     * One event of this placement to the own report server, as an adapter's (AdAdapter.report).
     */
    protected void report(String event) {
        LogUtil.LogDByDebug(AdType + " " + (config == null ? "" : config.adzCode) + " report " + event);
        if (config == null) {
            return;
        }
        // getParam turns the placement's report fields into the query, and the event is appended
        // as the act parameter.
        SdkManager.getInstance().reportSever(SdkManager.getInstance().getParam(AdAdapter.placementReportFields(config)) + "&act=" + event);
    }

    public void reportPlatformBack() {
        report("back");
    }

    public void reportPlatformIconClick() {
        report("icon_click");
    }

    protected void afterClose() {
        // The default after a close or a show timeout is to start loading the next ad.
        requestAdapters();
    }

    protected void debugLog(String msg) {
        LogUtil.LogDByDebug("AdController-" + AdType + " " + msg);
    }

    @Override
    public void onBidPrice(PlatformAdapter adapter) {
        // Adapters report through these AdPlatCallback methods, and each one forwards to the
        // matching controller method.
        onAdBidPrice(adapter);
    }

    @Override
    public void onReceiveAdSuccess(PlatformAdapter adapter) {
        onAdLoaded(adapter);
        // The game hears of a fill only when this adapter became the kept one, not for a late or
        // ignored fill.
        if (loadedAdapter == adapter && listener != null) {
            listener.onReceiveAdSuccess();
        }
    }

    @Override
    public void onReceiveAdFailed(PlatformAdapter adapter, String error) {
        onAdFailedToLoad(adapter, error);
    }

    @Override
    public void onShowAd(PlatformAdapter adapter) {
        // Reports from any other adapter are ignored; the show report cancels the show timeout.
        if (adapter == showingAdapter) {
            mHandler.removeCallbacks(TimeShowRunnable);
            if (listener != null) {
                listener.onShowAd();
            }
        }
    }

    @Override
    public void onClickAd(PlatformAdapter adapter) {
        if (adapter == showingAdapter && listener != null) {
            listener.onClickAd();
        }
    }

    /**
     * Only the shown ad's close counts; an adapter may also report one while it is finished.
     */
    @Override
    public void onCloseAd(PlatformAdapter adapter) {
        if (adapter != showingAdapter) {
            return;
        }
        onAdClosed(adapter);
        if (listener != null) {
            listener.onCloseAd();
        }
        afterClose();
    }

    /**
     * A refused show ends as a close does: the game hears it at once and the placement loads again.
     */
    @Override
    public void onShowAdError(PlatformAdapter adapter, String error) {
        debugLog("show refused: " + error);
        onCloseAd(adapter);
    }

    @Override
    public void onVideoCompleted(PlatformAdapter adapter) {
        // Passed on only when the game's listener is a VideoListener; other listeners hear
        // nothing.
        if (listener instanceof VideoListener) {
            ((VideoListener) listener).onVideoCompleted();
        }
    }

    @Override
    public void onVideoRewarded(PlatformAdapter adapter, String reward) {
        if (listener instanceof VideoListener) {
            ((VideoListener) listener).onVideoRewarded(reward);
        }
    }
}
