// Stand-in for the app's private fork of Volley (com.android.volley.Request): the members the app calls.
package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * One HTTP request, run by a {@link RequestQueue}. Fork members: {@link #getBizName()} names the
 * business line the request belongs to; with {@link #useFrameworkEncryption()} the body is
 * AES-encrypted ({@link EncryptTool}) with this request's {@link #getRandomKey()}, which travels in
 * the {@link #RANDOM_KEY_HEADER} header so that the server can read the body.
 */
public abstract class Request<T> {
    public static final String RANDOM_KEY_HEADER = "X-Random-Key";

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private final String requestUUID = UUID.randomUUID().toString();
    private String randomKey;
    private Object tag;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public String getBizName() {
        return "";
    }

    protected boolean useFrameworkEncryption() {
        return false;
    }

    public String getRequestUUID() {
        return requestUUID;
    }

    /** A 16-character AES key made for this request on first use. */
    public synchronized String getRandomKey() {
        if (randomKey == null) {
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            randomKey = sb.toString();
        }
        return randomKey;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The form-encoded params, AES-encrypted with the random key when the framework encrypts. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            String body = sb.toString();
            if (useFrameworkEncryption()) {
                body = EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(body, getRandomKey());
            }
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
