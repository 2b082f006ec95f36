package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Unity Ads: initialize, load and show answer through the given listeners on the
 * main looper. A placement is ready between its load and its show. failLoads/failShows are set
 * only by a test's own call.
 */
public final class UnityAds {
    public static boolean failLoads;
    public static boolean failShows;
    private static final Set<String> loaded = new HashSet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String gameId;

    private UnityAds() {
    }

    /**
     * Context and testMode go unused, unlike in Unity Ads.
     */
    public static void initialize(Context context, final String id, boolean testMode, final IUnityAdsInitializationListener listener) {
        main.post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
                return;
            }
            gameId = id;
            listener.onInitializationComplete();
        });
    }

    public static boolean isInitialized() {
        return gameId != null;
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        main.post(() -> {
            if (!isInitialized()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
            } else if (failLoads) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /**
     * Ignores the activity and plays nothing; unlike Unity Ads, it reports a click and COMPLETED
     * at once, with no user action.
     */
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        final boolean ready = loaded.remove(placementId);
        main.post(() -> {
            // Not being initialized also ends here as NOT_READY, where Unity Ads reports
            // NOT_INITIALIZED.
            if (!ready || failShows) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement not ready");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowClick(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    public enum UnityAdsInitializationError {INTERNAL_ERROR, INVALID_ARGUMENT}

    public enum UnityAdsLoadError {INITIALIZE_FAILED, INTERNAL_ERROR, NO_FILL}

    public enum UnityAdsShowError {NOT_INITIALIZED, NOT_READY, INTERNAL_ERROR}

    public enum UnityAdsShowCompletionState {SKIPPED, COMPLETED}
}
