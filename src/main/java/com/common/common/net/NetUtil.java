/*
 * Tells whether the device has a connected network; isConnected and NetworkStatusHelper both go
 * through connectedNetwork.
 */
package com.common.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network reachability.
 */
public final class NetUtil {

    private NetUtil() {
    }

    public static boolean isConnected(Context context) {
        return connectedNetwork(context) != null;
    }

    /** The active network when it is connected, else null. */
    public static NetworkInfo connectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives null, and so "not connected", rather than a crash.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is active but not yet connected counts as none.
        return info != null && info.isConnected() ? info : null;
    }
}
