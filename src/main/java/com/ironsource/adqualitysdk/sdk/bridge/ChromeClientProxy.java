/*
 * Forwards progress, title and console-message callbacks to two WebChromeClients in a fixed order,
 * the wrapped base first, then the second client, skipping whichever is null; other
 * WebChromeClient callbacks keep the default behaviour.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Put on a WebView in place of its WebChromeClient: each call goes to the client the view had, then to the given one.
public final class ChromeClientProxy extends WebChromeClient implements ClientProxies.BaseClientProxy {
    private final WebChromeClient base;
    private final WebChromeClient client;

    public ChromeClientProxy(WebChromeClient base, WebChromeClient client) {
        this.base = base;
        this.client = client;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (base != null) {
            base.onProgressChanged(view, progress);
        }
        if (client != null) {
            client.onProgressChanged(view, progress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (base != null) {
            base.onReceivedTitle(view, title);
        }
        if (client != null) {
            client.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // The client is called before handled is read in the ||, so it always sees the message
        // even when base already handled it; the result is true if either returned true, e.g. base
        // true and client false gives true.
        boolean handled = base != null && base.onConsoleMessage(message);
        return client != null ? client.onConsoleMessage(message) || handled : handled;
    }
}
