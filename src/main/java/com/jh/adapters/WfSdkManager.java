package com.jh.adapters;

import android.content.Context;

/**
 * Starts platform 128 once with its app key. The app holds no SDK for this platform, so there is
 * nothing to wait for: it is up as soon as it has its key.
 */
public class WfSdkManager extends AdInitHelper {
    private static final WfSdkManager instance = new WfSdkManager();

    private WfSdkManager() {
        TAG = "WfSdkManager ";
    }

    public static WfSdkManager getInstance() {
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // Called from inside initSDK, so waiting callers are answered before initSDK returns. A
        // missing key fails, and the next initSDK retries with its own id.
        if (FIRSTID == null || FIRSTID.isEmpty()) {
            OnInitFail("no app key");
        } else {
            OnInitSuccess("");
        }
    }
}
