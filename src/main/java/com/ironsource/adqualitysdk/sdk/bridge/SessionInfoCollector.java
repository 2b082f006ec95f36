package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.json.JSONObject;

// Session facts for reports, and whether a touch lies on the screen. The add/get members are called
// only by ReportPayloadBuilder.buildPayload after it decodes hidden strings (which throws), and their
// key names are among those strings; so they have the plainest bodies.
final class SessionInfoCollector {
    static boolean containsPoint(int x, int y) {
        // System resources give the metrics of the whole display. Bounds are half open: on a
        // 1080-pixel-wide screen x=1079 is inside, x=1080 is not.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return x >= 0 && y >= 0 && x < metrics.widthPixels && y < metrics.heightPixels;
    }

    static JSONObject getSessionInfo() {
        // A new empty object on every call.
        return new JSONObject();
    }

    static void addSessionInfo(Context context, JSONObject json) {
    }

    static void addSessionInfo(Context context, JSONObject json, boolean full) {
    }

    static void addSessionDetails(JSONObject json) {
    }

    static void addSessionSummary(JSONObject json) {
    }

    static void addSessionContext(Context context, JSONObject json) {
    }

    static void addSessionExtras(JSONObject json) {
    }
}
