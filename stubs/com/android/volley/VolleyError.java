// Stand-in for the app's private fork of Volley (com.android.volley.VolleyError).
package com.android.volley;

/** A failed request: no connection, a timeout, or an HTTP status other than 2xx. */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        networkResponse = response;
    }
}
