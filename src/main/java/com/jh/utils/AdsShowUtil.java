/*
 * A single process-wide instance keeps one set of string keys: each set*Close call adds a key, and
 * the matching canShow* check returns false while that key is present. Every method that touches
 * the set is synchronized on the instance, so threads see one set. Setter and check must build the
 * same key string, so a change to one spelling must be made in both.
 */
package com.jh.utils;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The game may close an ad kind for the page it is on (set*Close); that kind is then not shown
 * until the page comes back (resume).
 */
public class AdsShowUtil {
    private static final AdsShowUtil instance = new AdsShowUtil();
    /**
     * A set, so closing a kind twice is the same as once, and one clear() in resume reopens every
     * kind.
     */
    private final Set<String> closed = new HashSet<>();

    public static AdsShowUtil getInstance() {
        return instance;
    }

    public synchronized boolean canShowSplash(String location) {
        // The game has no call that closes the splash or the normal banner.
        return true;
    }

    public synchronized boolean canShowNormalBanner() {
        return true;
    }

    public synchronized boolean canShowBanner3() {
        return !closed.contains("banner3");
    }

    public synchronized boolean canShowCollaspBanner() {
        return !closed.contains("collaspBanner");
    }

    /**
     * The context is not read. The key joins location and adCode in that order, so
     * setIntersClose("home", "2") adds "inters_home_2" and blocks only canShowIntertitial(ctx,
     * "home", "2").
     */
    public synchronized boolean canShowIntertitial(Context context, String location, String adCode) {
        return !closed.contains("inters_" + location + "_" + adCode);
    }

    public synchronized boolean canShowVideo(Context context) {
        return !closed.contains("video");
    }

    public synchronized boolean canShowInsertVideo(Context context) {
        return !closed.contains("insertVideo");
    }

    public synchronized boolean canShowCustomVideo(Context context) {
        return !closed.contains("customVideo");
    }

    public synchronized void setCollaspBannerClose() {
        closed.add("collaspBanner");
    }

    public synchronized void setBanner3Close() {
        closed.add("banner3");
    }

    /**
     * Keys are built the same way as in canShowIntertitial; a null argument becomes "null" in the
     * key through string concatenation.
     */
    public synchronized void setIntersClose(String location, String type) {
        closed.add("inters_" + location + "_" + type);
    }

    public synchronized void setVideoClose() {
        closed.add("video");
    }

    public synchronized void setCustomVideoClose() {
        closed.add("customVideo");
    }

    public synchronized void setInsertVideoClose() {
        closed.add("insertVideo");
    }

    /**
     * Does nothing, so closed kinds stay closed until resume is called.
     */
    public void pause() {
    }

    /**
     * Empties the whole set, which also drops the interstitial keys of every location.
     */
    public synchronized void resume() {
        closed.clear();
    }
}
