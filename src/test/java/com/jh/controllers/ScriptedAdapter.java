/*
 * Answers interstitial requests for each platform from static maps that the tests fill in. script
 * chooses load, fail or silence, prices attaches a client-side bid to a fill, and s2s marks the
 * platforms that bid through the bid server. Answers and shows are posted to the main looper, so
 * they arrive only when a test idles it. The statics are shared by every instance, and
 * PlacementsTest clears them after each test.
 */
package com.jh.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.adapters.InterstitialAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bid.BidRequest;
import bid.BidResult;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.InterstitialAdapterListener;

/**
 * A test interstitial network for platforms 9001-9003: each platform loads, fails or never
 * answers as the test's script says, and bids the script's price (or through the bid server); a show is shown, clicked and
 * closed.
 */
public class ScriptedAdapter extends InterstitialAdapterBase {
    public static final int ADPLAT_ID = 9001;
    public static final int ADPLAT_C2S_ID = 9002;
    public static final int ADPLAT_S2S_ID = 9003;
    /**
     * Keyed by platform id, holding load or fail; a platform with no entry never answers, which is
     * how a timeout is produced.
     */
    static final Map<Integer, String> script = new HashMap<>();
    /**
     * Every platform asked, in call order, including those asked while bidding.
     */
    static final List<Integer> requested = new ArrayList<>();
    static final Map<Integer, Double> prices = new HashMap<>();
    /**
     * The win flag for each platform, written in receiveBidResult.
     */
    static final Map<Integer, Boolean> won = new HashMap<>();
    static final List<Integer> s2s = new ArrayList<>();
    private BidResult bidResult;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public ScriptedAdapter(Context ctx, InterstitialConfig config, AdPlatConfig plat, InterstitialAdapterListener listener) {
        super(ctx, config, plat, listener);
    }

    @Override
    public boolean startRequestAd() {
        final int platId = adPlatConfig.platId;
        // Recorded before the answer is posted, so a test can see who was asked as soon as load
        // returns.
        requested.add(platId);
        main.post(() -> {
            if ("load".equals(script.get(platId))) {
                loaded = true;
                // A C2S bidder's price comes with its fill.
                Double price = prices.get(platId);
                if (price != null) {
                    notifyRequestAdSuccess(price);
                } else {
                    notifyRequestAdSuccess();
                }
            } else if ("fail".equals(script.get(platId))) {
                notifyRequestAdFail("no fill");
            }
        });
        return true;
    }

    @Override
    protected BidRequest preLoadBid() {
        // Only platforms listed in s2s build a BidRequest; for all others this returns null.
        if (!s2s.contains(adPlatConfig.platId)) {
            return null;
        }
        return new BidRequest().setPlacementId("placement-" + adPlatConfig.platId).setAdzTag(String.valueOf(adPlatConfig.platId))
                .setToken("buyer-token").setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(BidResult result) {
        // Kept so the win and loss urls can be passed on once the outcome is known.
        bidResult = result;
        notifyBidPrice(result.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, String secondPrice, Map<String, Object> extraParams) {
        super.receiveBidResult(isWin, winPrice, secondPrice, extraParams);
        won.put(adPlatConfig.platId, isWin);
        // Null unless onBidResult has run; without it there are no urls to send with a winner
        // notice.
        if (bidResult != null) {
            notifyDisplayWinner(isWin, bidResult.getNurl(), bidResult.getLurl(), winPrice, secondPrice);
        }
    }

    @Override
    public void startShowAd() {
        // Show, click and close are posted as one task, so a single idle delivers all three.
        main.post(() -> {
            notifyShowAd();
            notifyClickAd();
            notifyCloseAd();
        });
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
