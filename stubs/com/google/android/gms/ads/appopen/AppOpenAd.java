package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for AdMob's app-open ad: load answers on the main looper with an ad served by AdMob's
 * own adapter (or a no-fill error); show answers through the full-screen callback: shown, paid
 * (fillValueMicros), clicked, dismissed. failLoads/failShows are set only by a test's own call.
 */
public class AppOpenAd {
    public static final String ADMOB_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    public static long fillValueMicros = 2500;
    public static boolean failLoads;
    public static boolean failShows;
    private static int responses;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    private AppOpenAd(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback loadCallback) {
        // Ignores context, request and orientation; a fill's response id is the unit id plus a
        // running count, such as "unit-1" for unit "unit".
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads || adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd(new ResponseInfo(adUnitId + "-" + (++responses), ADMOB_ADAPTER)));
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (again || failShows) {
                callback.onAdFailedToShowFullScreenContent(new AdError(again ? 1 : 0, again ? "The ad has already been shown." : "Internal error."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue(3, fillValueMicros));
            }
            // The click and dismissal always follow with no user action, and no impression
            // callback comes, unlike AdMob.
            callback.onAdClicked();
            callback.onAdDismissedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);

        public abstract void onAdFailedToLoad(LoadAdError loadAdError);
    }
}
