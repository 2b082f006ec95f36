/*
 * Looks through the device's network interfaces for one named wlan0 that has a hardware address.
 * It writes that address as lowercase hex pairs joined by colons.
 */
package com.common.common.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The Wi-Fi MAC address (wlan0), "" when the device does not give it.
 */
public final class MacAddressReader {

    private MacAddressReader() {
    }

    public static String readMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // The colon goes before every byte but the first: bytes 0x0a and 0xff give
                        // "0a:ff".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            LogUtil.d("COM-MacAddressReader", "read mac failed " + e);
        }
        return "";
    }
}
