package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import org.json.JSONObject;

// Device facts for reports. Only ReportPayloadBuilder.buildPayload calls it, after decoding hidden
// strings (which throws), and the key names are among those strings; so the plainest bodies.
final class DeviceInfoCollector {
    static JSONObject getDeviceInfo() {
        // Returns a new empty object on each call, so callers may add keys without affecting other
        // callers.
        return new JSONObject();
    }

    /**
     * Leaves json unchanged; context is not read.
     */
    static void addDeviceInfo(Context context, JSONObject json) {
    }
}
