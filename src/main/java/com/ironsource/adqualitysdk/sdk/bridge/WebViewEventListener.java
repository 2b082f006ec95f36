package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

// Told of what happens in a tracked WebView.
public interface WebViewEventListener {
    /**
     * ViewHandle always passes force as false.
     */
    void onPageStarted(WebView webView, String url, boolean force);

    void onUrlCommand(WebView webView, String host, String query);

    void onErrorEvent(WebView webView, String message);

    void onPageReady(WebView webView);
}
