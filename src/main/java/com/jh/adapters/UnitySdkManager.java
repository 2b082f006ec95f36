/*
 * Holds one eagerly created helper whose initPlatforSDK starts Unity Ads with FIRSTID as the game
 * id and forwards the result. Success is reported with an empty message, and failure with the
 * error type and message joined by a space.
 */
package com.jh.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/**
 * Starts Unity Ads once; FIRSTID is the game id (the first value of the Unity adIdVals).
 */
public class UnitySdkManager extends AdInitHelper {
    private static final UnitySdkManager instance = new UnitySdkManager();

    private UnitySdkManager() {
        TAG = "UnitySdkManager ";
    }

    public static UnitySdkManager getInstance() {
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // The false argument is Unity's test-mode flag, so ads are requested in live mode.
        UnityAds.initialize(context, FIRSTID, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                OnInitFail(error + " " + message);
            }
        });
    }
}
