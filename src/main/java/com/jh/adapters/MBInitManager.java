/*
 * Holds one eagerly created helper that splits FIRSTID at commas and starts the Mintegral SDK with
 * the first two parts as app id and app key. The SDK's success, or its failure message, is relayed
 * to the inherited reporting methods.
 */
package com.jh.adapters;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

/**
 * Starts the Mintegral SDK once; FIRSTID is the platform's adIdVals "appId,appKey,unitId".
 */
public class MBInitManager extends AdInitHelper {
    private static final MBInitManager instance = new MBInitManager();

    private MBInitManager() {
        TAG = "MBInitManager ";
    }

    public static MBInitManager getInstance() {
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // A null FIRSTID becomes an empty array, so it fails the length check below.
        String[] ids = FIRSTID == null ? new String[0] : FIRSTID.split(",");
        // A value with no comma yields one part and fails at once, naming the raw value.
        if (ids.length < 2) {
            OnInitFail("adIdVals " + FIRSTID);
            return;
        }
        MBridgeSDK.init(context, ids[0], ids[1], new MBridgeSDK.InitListener() {
            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onInitFail(String message) {
                OnInitFail(message);
            }
        });
    }
}
