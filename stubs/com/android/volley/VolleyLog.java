// Stand-in for the app's private fork of Volley (com.android.volley.VolleyLog).
package com.android.volley;

import android.util.Log;

import java.util.Locale;

public class VolleyLog {
    public static String TAG = "Volley";

    public static void wtf(String format, Object... args) {
        Log.wtf(TAG, String.format(Locale.US, format, args));
    }
}
