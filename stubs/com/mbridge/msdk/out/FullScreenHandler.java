package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSDK;

/**
 * Stand-in for Mintegral: the load and show that its full-screen handlers (reward video and new
 * interstitial, plain and from a bid) share, answered on the main looper through the hooks each
 * handler maps to its own listener.
 */
public abstract class FullScreenHandler {
    private static int requests;
    protected final MBridgeIds ids;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String requestId;

    protected FullScreenHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    /** Loads an ad; with a bid payload it loads the ad the payload won, and an empty one fails. */
    protected void startLoad(final String payload) {
        main.post(() -> {
            if (MBridgeSDK.failLoads || !MBridgeSDK.isInitialized() || (payload != null && payload.isEmpty())) {
                loadFailed(MBridgeSDK.isInitialized() ? "no fill" : "sdk not initialized");
                return;
            }
            requestId = ids.getUnitId() + "-" + (++requests);
            loadSucceeded();
        });
    }

    public void load() {
        startLoad(null);
    }

    public boolean isReady() {
        return ready();
    }

    public void show() {
        startShow();
    }

    protected void startShow() {
        final boolean ready = requestId != null;
        requestId = null;
        main.post(() -> {
            if (!ready || MBridgeSDK.failShows) {
                showFailed("ad not ready");
            } else {
                played();
            }
        });
    }

    protected boolean ready() {
        return requestId != null;
    }

    public String getRequestId() {
        return requestId;
    }

    protected abstract void loadSucceeded();

    protected abstract void loadFailed(String message);

    protected abstract void showFailed(String message);

    /** Shown, clicked, completed, end card, closed. */
    protected abstract void played();
}
