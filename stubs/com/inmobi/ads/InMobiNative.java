// Stand-in for com.inmobi.ads.InMobiNative (InMobi SDK): load answers on the main looper (fetched,
// then loaded with its creative id and bid, or failed); the primary view reaching the window is
// the impression, and a reported click reaches the listener.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

public class InMobiNative {
    // The bid (in the SDK's unit, per thousand) a fill carries; failLoads is set only by a test's own call.
    public static double fillBid = 1500;
    public static boolean failLoads;
    private static int creatives;
    private final long placementId;
    private NativeAdEventListener listener;
    private boolean loaded;
    private boolean paused;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!InMobiSdk.isSDKInitialized()) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED, "sdk not initialized"));
            } else if (failLoads || placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "no fill"));
            } else {
                loaded = true;
                AdMetaInfo info = new AdMetaInfo("inmobi-" + placementId + "-" + (++creatives), fillBid);
                listener.onAdFetchSuccessful(this, info);
                listener.onAdLoadSucceeded(this, info);
            }
        });
    }

    /**
     * Made-up fixed text once loaded; null before a load or after destroy.
     */
    public String getAdTitle() {
        return loaded ? "InMobi " + placementId : null;
    }

    public String getAdDescription() {
        return loaded ? "Native ad " + creatives : null;
    }

    public String getAdCtaText() {
        return loaded ? "Open" : null;
    }

    public String getAdIconUrl() {
        return loaded ? "file:///android_asset/inmobi/" + placementId + ".png" : null;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (!loaded) {
            return null;
        }
        FrameLayout view = new FrameLayout(context);
        // An empty frame of the given width and 9/16 of it tall (320 wide gives 180); no creative
        // is drawn.
        view.setLayoutParams(new ViewGroup.LayoutParams(width, width * 9 / 16));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null && !paused) {
                    listener.onAdImpression(InMobiNative.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /**
     * Only calls onAdClicked; no landing page opens, unlike the SDK.
     */
    public void reportAdClickAndOpenLandingPage() {
        if (loaded && listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
