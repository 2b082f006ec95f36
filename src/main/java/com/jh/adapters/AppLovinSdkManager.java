/*
 * Holds one eagerly created helper whose initPlatforSDK fetches the AppLovin SDK for the given
 * context and starts it. Success goes to the inherited OnInitSuccess with an empty message when
 * the SDK's initialization callback fires.
 */
package com.jh.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * Starts the AppLovin MAX SDK once for the MAX adapters.
 */
public class AppLovinSdkManager extends AdInitHelper {
    private static final AppLovinSdkManager instance = new AppLovinSdkManager();

    private AppLovinSdkManager() {
        TAG = "AppLovinSdkManager ";
    }

    public static AppLovinSdkManager getInstance() {
        return instance;
    }

    /**
     * Asks AppLovinSdk.getInstance for the context on each call rather than keeping the SDK object
     * in a field.
     */
    public AppLovinSdk getApplovinSdk(Context context) {
        return AppLovinSdk.getInstance(context);
    }

    @Override
    public void initPlatforSDK(Context context) {
        getApplovinSdk(context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                OnInitSuccess("");
            }
        });
    }
}
