// Stand-in for the app's private fork of Volley (com.android.volley.toolbox.HttpHeaderParser).
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser {

    /** The headers a cache entry would be made from (the stand-in keeps no cache). */
    public static Map<String, String> parseCacheHeaders(NetworkResponse response) {
        return response.headers;
    }

    /** The charset named in Content-Type, else defaultCharset. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }
}
