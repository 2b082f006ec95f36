// Stand-in for the app's private fork of Volley (com.android.volley.VolleySingleton).
package com.android.volley;

import android.content.Context;

/** The one RequestQueue the app shares. */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final RequestQueue requestQueue = new RequestQueue();

    private VolleySingleton() {
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
