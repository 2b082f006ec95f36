/*
 * A bid load needs only a non-empty payload and an initialized SDK, then returns one made-up
 * campaign with template 2; a registered view reports its clicks and one impression on its first
 * attach.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Mintegral's native handler that loads the ad a bid payload won: bidLoad answers on
 * the main looper with one campaign; a registered view logs the impression when it reaches the
 * window and reports its clicks.
 */
public class MBBidNativeHandler {
    private static int requests;
    private final Map<String, Object> properties;
    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeListener.NativeAdListener listener;
    private String requestId;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void bidLoad(final String payload) {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            // Every failure here, an uninitialized SDK included, reports the same no-fill message.
            if (MBridgeSDK.failLoads || !MBridgeSDK.isInitialized() || payload == null || payload.isEmpty()) {
                listener.onAdLoadError("no fill");
                return;
            }
            String unitId = String.valueOf(properties.get("unit_id"));
            requestId = unitId + "-" + (++requests);
            listener.onAdLoaded(Collections.singletonList(new Campaign("Mintegral " + unitId,
                    "Native ad " + requestId, "Install", "file:///android_asset/mbridge/" + unitId + ".png")), 2);
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onLoggingImpression(2);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public String getCreativeIdWithUnitId() {
        return properties.get("unit_id") + "_" + requestId;
    }

    public void bidRelease() {
        listener = null;
        requestId = null;
    }
}
