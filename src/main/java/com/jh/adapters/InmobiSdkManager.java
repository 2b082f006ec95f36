package com.jh.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

/**
 * Starts the InMobi SDK once; FIRSTID is the account id (the first value of the InMobi adIdVals).
 */
public class InmobiSdkManager extends AdInitHelper {
    private static final InmobiSdkManager instance = new InmobiSdkManager();

    private InmobiSdkManager() {
        TAG = "InmobiSdkManager ";
    }

    public static InmobiSdkManager getInstance() {
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // FIRSTID is whatever the first initSDK caller passed in.
        InMobiSdk.init(context, FIRSTID, null, new InMobiSdk.SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                // A null error means success. A failure passes on its message, and the next
                // initSDK tries again.
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    OnInitFail(error.getMessage());
                }
            }
        });
    }
}
