// Stand-in for the app's private fork of Volley (com.android.volley.Response): the members the app calls.
package com.android.volley;

import java.util.Map;

/** A parsed response: a result, or an error. */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final VolleyError error;

    private Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    /** The stand-in keeps no cache, so the headers it is given are not kept. */
    public static <T> Response<T> success(T result, Map<String, String> cacheHeaders) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
