/*
 * Installs proxy clients on a WebView, each wrapping the WebView's existing client together with
 * one supplied by the caller. The WebView and the installed WebViewClient proxy are held only
 * weakly, so getView and getClient return null once they have been collected. setViewClient
 * records its success in bound, which isBound reads; setChromeClient installs its proxy without
 * recording anything. Failures while installing are caught and logged with text produced by
 * decode.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

// Binds a WebView to internal logic and handles lifecycle-safe access via WeakReference.
public final class WebViewBinder {

    /**
     * Shared character table; decode copies params[1] chars from it, starting at index params[0].
     */
    private static char[] encodedChars = {};

    private WeakReference<WebView> viewRef;
    private WeakReference<ClientProxies.BaseClientProxy> clientRef;
    /**
     * False until setViewClient succeeds; reset to false when the view is gone or installing
     * fails.
     */
    private boolean bound;

    /**
     * The view is only weakly referenced, so the caller must keep its own strong reference for the
     * binder to stay useful.
     */
    public WebViewBinder(WebView view) {
        this.viewRef = new WeakReference<>(view);
    }

    // Return the associated WebView, or null if it has been garbage collected
    public final WebView getView() {
        return viewRef.get();
    }

    // Return the registered WebViewClient proxy if available
    public final ClientProxies.BaseClientProxy getClient() {
        // Returns null before the first successful setViewClient as well as after the proxy has
        // been collected.
        return clientRef != null ? clientRef.get() : null;
    }

    // Stores the client as a weak reference to prevent memory leaks
    private void setClient(ClientProxies.BaseClientProxy client) {
        // Overwritten on each setViewClient call that reaches this step.
        this.clientRef = new WeakReference<>(client);
    }

    // Creates a weak reference to the WebChromeClient wrapper without keeping it
    private static void trackClient(ClientProxies.BaseClientProxy client) {
        // Nothing is stored; the proxy stays reachable only through the WebView it is installed
        // on.
        new WeakReference<>(client);
    }

    // Rebuilds a string from the shared character table using the given start, length, offset and rotation
    private static String decode(String source, boolean reverse, int[] params) {
        try {
            byte[] bits = source != null ? source.getBytes("") : null;
            String decoded;
            // BitDecodeState.index is shared static state, so the whole transformation runs under
            // its lock.
            synchronized (BitDecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int offset = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(encodedChars, start, chars, 0, length);
                if (bits != null) {
                    char[] unpacked = new char[length];
                    BitDecodeState.index = 0;
                    char previous = '\0';
                    while (BitDecodeState.index < length) {
                        int idx = BitDecodeState.index;
                        if (bits[idx] == 1) {
                            unpacked[idx] = (char) ((chars[idx] << 1) + 1 - previous);
                        } else {
                            unpacked[idx] = (char) ((chars[idx] << 1) - previous);
                        }
                        previous = unpacked[idx];
                        BitDecodeState.index = idx + 1;
                    }
                    chars = unpacked;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Same left rotation as a tail copy: the first rotation chars move to the end.
                    int tail = length - rotation;
                    System.arraycopy(copy, 0, chars, tail, rotation);
                    System.arraycopy(copy, rotation, chars, 0, tail);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    BitDecodeState.index = 0;
                    while (BitDecodeState.index < length) {
                        int idx = BitDecodeState.index;
                        reversed[idx] = chars[length - idx - 1];
                        BitDecodeState.index = idx + 1;
                    }
                    chars = reversed;
                }
                // Zero or negative offsets leave the chars unchanged.
                if (offset > 0) {
                    BitDecodeState.index = 0;
                    while (BitDecodeState.index < length) {
                        int idx = BitDecodeState.index;
                        chars[idx] -= params[2];
                        BitDecodeState.index = idx + 1;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
        } catch (Throwable thrown) {
            // Any failure, including checked exceptions, propagates to the caller unchecked.
            throw rethrow(thrown);
        }
    }

    // Attaches a custom WebChromeClient proxy to the current WebView
    public final void setChromeClient(WebChromeClient userChrome) {
        WebView view = getView();
        if (view != null) {
            try {
                // The WebView's current chrome client is read so the proxy can forward to it
                // alongside the caller's client.
                WebChromeClient baseChrome = ViewFilter.getWebChromeClient(view);
                ChromeClientProxy proxy = new ChromeClientProxy(baseChrome, userChrome);
                trackClient(proxy);
                // Replaces the chrome client; bound and clientRef are left untouched.
                view.setWebChromeClient(proxy);
            } catch (Exception ex) {
                SdkLogger.errorWithExceptionIf(decode("", true, new int[]{}).intern(),
                        decode("", true, new int[]{}).intern(), ex, false);
            }
        }
    }

    // Replaces the WebViewClient with a proxy that wraps the original and the given client
    public final void setViewClient(WebViewClient userClient) {
        WebView view = getView();
        // A collected view installs nothing and marks the binder unbound.
        if (view == null) {
            bound = false;
            return;
        }

        try {
            WebViewClient base = ViewFilter.getWebViewClient(view);
            ProxyWebViewClient proxy = new ProxyWebViewClient(base, userClient);
            // Stored before installing, so if setWebViewClient throws, getClient still returns
            // this proxy while isBound reports false.
            setClient(proxy);
            view.setWebViewClient(proxy);
            bound = true;
        } catch (Exception ex) {
            SdkLogger.errorWithExceptionIf(decode("", true, new int[]{}).intern(),
                    decode("", false, new int[]{}).intern(), ex, false);
            // Reached for any exception from reading the old client, building the proxy or
            // installing it.
            bound = false;
        }
    }

    // Returns whether the WebViewClient was successfully bound
    public final boolean isBound() {
        // Reflects only the outcome of the most recent setViewClient call.
        return bound;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
