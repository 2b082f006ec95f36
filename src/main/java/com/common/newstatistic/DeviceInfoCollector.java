/*
 * Gathers device facts for statistics reports through one collector per application context.
 * getDeviceProps fills a fresh map on every call with the OS release, the carrier name and the
 * build fields. getNetworkType turns the connected network into a short label. Wi-Fi is named
 * first, and otherwise a mobile generation is chosen from the network subtype.
 */
package com.common.newstatistic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.common.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Facts about the device that the statistics reports carry.
 */
public class DeviceInfoCollector {
    /**
     * The single shared collector. It is replaced whenever getInstance is called with a different
     * application context.
     */
    private static DeviceInfoCollector instance;
    private final Context context;

    private DeviceInfoCollector(Context context) {
        this.context = context;
    }

    /** The collector of this context's application. */
    public static synchronized DeviceInfoCollector getInstance(Context context) {
        // The application context is kept rather than the caller's, so the singleton never holds
        // on to an activity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DeviceInfoCollector(app);
        }
        return instance;
    }

    /** OS version, carrier, manufacturer, brand and model, under their report keys. */
    public Map<String, Object> getDeviceProps() {
        Map<String, Object> props = new HashMap<>();
        props.put("_os_ver", Build.VERSION.RELEASE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // If the telephony service is not available, the carrier is reported as an empty string
        // rather than null.
        props.put("_carrier", tm == null ? "" : tm.getNetworkOperatorName());
        props.put("_mfr", Build.MANUFACTURER);
        props.put("_brand", Build.BRAND);
        props.put("_dev_model", Build.MODEL);
        return props;
    }

    /** "WIFI", "2G", "3G", "4G", "5G", or "NULL" when there is no network or its kind is unknown. */
    public String getNetworkType() {
        // A null result means no connected network, which is reported as the text NULL, not as a
        // null reference.
        NetworkInfo info = NetUtil.connectedNetwork(context);
        if (info == null) {
            return "NULL";
        }
        // Wi-Fi is checked before the subtype, so a Wi-Fi connection never reaches the mobile
        // switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // An LTE subtype gives 4G, and IWLAN is counted as 4G too. Any subtype not listed,
        // including 0 for unknown, falls to NULL.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "NULL";
        }
    }
}
