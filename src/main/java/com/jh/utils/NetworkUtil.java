package com.jh.utils;

import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.net.NetUtil;

/**
 * The no-network rule: no ad requests while the device has no network.
 */
public class NetworkUtil {
    private static final NetworkUtil instance = new NetworkUtil();

    public static NetworkUtil getInstance() {
        return instance;
    }

    public boolean isStopRequestWithNoNet() {
        Context ctx = UserAppHelper.curApp();
        // Without an app context, requests are not stopped; only a known disconnected state stops
        // them.
        return ctx != null && !NetUtil.isConnected(ctx);
    }
}
