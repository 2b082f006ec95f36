// Stand-in for the app's private fork of Volley (com.android.volley.AuthFailureError).
package com.android.volley;

/** Thrown by getHeaders/getParams/getBody when a request cannot be authorised. */
public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message);
    }
}
