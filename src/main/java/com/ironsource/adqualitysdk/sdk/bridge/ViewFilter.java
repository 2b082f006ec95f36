package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Reads the clients a WebView has, and tells whether the library's proxy is already on it.
final class ViewFilter {
    static WebViewClient getWebViewClient(WebView view) {
        // WebView.getWebViewClient needs API level 26; a null view gives null.
        return view != null ? view.getWebViewClient() : null;
    }

    static WebChromeClient getWebChromeClient(WebView view) {
        return view != null ? view.getWebChromeClient() : null;
    }

    static boolean matches(WebView view) {
        // A null view or client gives false.
        return getWebViewClient(view) instanceof ClientProxies.BaseClientProxy;
    }
}
