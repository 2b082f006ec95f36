// Stand-in for the app's private fork of Volley (com.android.volley.toolbox.Volley).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    /** A new queue, already running. */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
