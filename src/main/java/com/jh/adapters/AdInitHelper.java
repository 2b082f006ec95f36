/*
 * Guards the start of one network with two flags and a callback queue under the object's lock:
 * initSDK queues callers and starts the network once, and OnInitSuccess or OnInitFail, called by
 * the subclass, drains the queue.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts one network SDK once: the first initSDK keeps its id (FIRSTID) and starts the SDK; the
 * callbacks of every caller meanwhile wait until the SDK reports success or failure. Once the SDK
 * is up, initSDK answers at once.
 */
public abstract class AdInitHelper {
    protected String TAG = "AdInitHelper ";
    protected String FIRSTID = "";
    private boolean isInit;
    private boolean isIniting;
    private final List<InitCallback> callbacks = new ArrayList<>();

    public interface InitCallback {
        void onInitSucceed(Object data);

        void onInitFail(Object data);
    }

    public abstract void initPlatforSDK(Context context);

    public boolean isInit() {
        return isInit;
    }

    public void initSDK(Context context, String id, InitCallback callback) {
        synchronized (this) {
            if (!isInit) {
                if (callback != null) {
                    callbacks.add(callback);
                }
                // A start is already running, so the callback waits in the queue and the network
                // is not started twice.
                if (isIniting) {
                    return;
                }
                isIniting = true;
                FIRSTID = id;
            }
        }
        // Checked after leaving the lock; once the network is up, callers get onInitSucceed with
        // an empty string at once.
        if (isInit) {
            if (callback != null) {
                callback.onInitSucceed("");
            }
            return;
        }
        LogUtil.LogDByDebug(TAG + "initSDK " + id);
        initPlatforSDK(context);
    }

    public void OnInitSuccess(Object data) {
        LogUtil.LogDByDebug(TAG + "OnInitSuccess");
        for (InitCallback callback : takeCallbacks(true)) {
            callback.onInitSucceed(data);
        }
    }

    public void OnInitFail(Object data) {
        LogUtil.LogDByDebug(TAG + "OnInitFail " + data);
        for (InitCallback callback : takeCallbacks(false)) {
            callback.onInitFail(data);
        }
    }

    /**
     * Copies and clears the queue under the lock so callbacks run outside it; after a failure,
     * isInit stays false and isIniting is reset, so the next initSDK starts the network again.
     */
    private synchronized List<InitCallback> takeCallbacks(boolean success) {
        isInit = success;
        isIniting = false;
        List<InitCallback> list = new ArrayList<>(callbacks);
        callbacks.clear();
        return list;
    }
}
