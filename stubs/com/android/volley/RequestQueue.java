// Stand-in for the app's private fork of Volley (com.android.volley.RequestQueue): real HTTP.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Runs requests over HttpURLConnection on worker threads, tries again per the request's retry
 * policy, and hands the result or the error to the request on the main looper.
 *
 * A URL whose host H has a system property {@code host.H} (value {@code 127.0.0.1:PORT}) goes to
 * {@code http://127.0.0.1:PORT} with the same path and query; any other host but loopback is
 * refused with an error, so no run calls the hosts the code names.
 */
public class RequestQueue {
    private final ExecutorService workers = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "Volley-NetworkDispatcher");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each request goes to a worker at once, with no cache and no start() call, unlike Volley,
     * whose queue dispatches only after start().
     */
    public <T> Request<T> add(final Request<T> request) {
        workers.execute(() -> {
            Response<T> response;
            try {
                response = request.parseNetworkResponse(perform(request));
            } catch (VolleyError e) {
                response = Response.error(e);
            } catch (RuntimeException e) {
                response = Response.error(new VolleyError(e));
            }
            final Response<T> result = response;
            mainHandler.post(() -> {
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            });
        });
        return request;
    }

    /**
     * Volley connects to the host named in the URL; this stub redirects it to a loopback address
     * or fails.
     */
    static String target(String url) throws VolleyError {
        try {
            URL u = new URL(url);
            String loopback = System.getProperty("host." + u.getHost());
            if (loopback != null) {
                return "http://" + loopback + u.getFile();
            }
            if ("127.0.0.1".equals(u.getHost()) || "localhost".equals(u.getHost())) {
                return url;
            }
        } catch (IOException e) {
            throw new VolleyError(e);
        }
        throw new VolleyError("no loopback stand-in set for " + url + " (system property host.<host>)");
    }

    private NetworkResponse perform(Request<?> request) throws VolleyError {
        String url = target(request.getUrl());
        byte[] body = request.getBody();
        Map<String, String> headers = request.getHeaders();
        // Volley's HurlStack writes the body bytes as given; this stub gzips them itself when the
        // request's headers name gzip.
        if (body != null && "gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            body = gzip(body);
        }
        while (true) {
            DefaultRetryPolicy policy = request.getRetryPolicy();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(policy.getCurrentTimeout());
                conn.setReadTimeout(policy.getCurrentTimeout());
                conn.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                if (request.useFrameworkEncryption() && body != null) {
                    conn.setRequestProperty(Request.RANDOM_KEY_HEADER, request.getRandomKey());
                }
                if (request.getMethod() == Request.Method.POST) {
                    conn.setDoOutput(true);
                    if (!headers.containsKey("Content-Type")) {
                        conn.setRequestProperty("Content-Type", request.getBodyContentType());
                    }
                    try (OutputStream out = conn.getOutputStream()) {
                        if (body != null) {
                            out.write(body);
                        }
                    }
                }
                int status = conn.getResponseCode();
                Map<String, String> responseHeaders = new HashMap<>();
                for (Map.Entry<String, java.util.List<String>> h : conn.getHeaderFields().entrySet()) {
                    if (h.getKey() != null && !h.getValue().isEmpty()) {
                        responseHeaders.put(h.getKey(), h.getValue().get(0));
                    }
                }
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (in != null && "gzip".equalsIgnoreCase(responseHeaders.get("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                NetworkResponse response = new NetworkResponse(status, read(in), responseHeaders);
                if (status < 200 || status > 299) {
                    throw new VolleyError(response);
                }
                return response;
            } catch (IOException e) {
                policy.retry(new VolleyError(e));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (in) {
            return in.readAllBytes();
        }
    }

    private static byte[] gzip(byte[] data) throws VolleyError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        } catch (IOException e) {
            throw new VolleyError(e);
        }
        return out.toByteArray();
    }
}
