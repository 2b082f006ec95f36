package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mintegral SDK's start: init with the app id and key answers on the main
 * looper. failLoads/failShows are set only by a test's own call and make its ads fail.
 */
public final class MBridgeSDK {
    public static boolean failLoads;
    public static boolean failShows;
    private static String appId;

    private MBridgeSDK() {
    }

    /**
     * Static here; Mintegral's SDK inits an instance from MBridgeSDKFactory.
     */
    public static void init(Context context, final String id, String appKey, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty() || appKey == null || appKey.isEmpty()) {
                listener.onInitFail("appId or appKey empty");
                return;
            }
            appId = id;
            listener.onInitSuccess();
        });
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public interface InitListener {
        void onInitSuccess();

        void onInitFail(String message);
    }
}
