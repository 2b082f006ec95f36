package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin's SDK object (AppLovin MAX): one per app, initialised once. Its static
 * fields say what the MAX ads fill with (unitRevenue: per ad unit, else fillRevenue);
 * failLoads/failShows are set only by a test's own call.
 */
public class AppLovinSdk {
    public static String fillNetwork = "AppLovin";
    public static double fillRevenue = 0.0015;
    public static final Map<String, Double> unitRevenue = new HashMap<>();
    public static boolean failLoads;
    public static boolean failShows;

    private static AppLovinSdk instance;
    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSdkInitialized();
                }
            }
        });
    }

    public interface SdkInitializationListener {
        /**
         * Takes no argument in this stub; AppLovin's listener is handed the SDK configuration.
         */
        void onSdkInitialized();
    }
}
