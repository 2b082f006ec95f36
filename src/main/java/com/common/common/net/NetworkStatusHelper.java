/*
 * Turns the connected network into a short label for reports; through NetUtil, a network that is
 * active but not connected reads as "none".
 */
package com.common.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on: "wifi", "mobile", "other" or "none".
 */
public class NetworkStatusHelper {
    private static final NetworkStatusHelper sInstance = new NetworkStatusHelper();

    public static NetworkStatusHelper getInstance() {
        return sInstance;
    }

    public String getStatus(Context context) {
        NetworkInfo info = NetUtil.connectedNetwork(context);
        if (info == null) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Every type other than Wi-Fi and mobile, such as Ethernet or VPN, lands here.
            default:
                return "other";
        }
    }
}
