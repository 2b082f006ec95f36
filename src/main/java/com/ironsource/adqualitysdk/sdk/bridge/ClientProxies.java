package com.ironsource.adqualitysdk.sdk.bridge;

// The client proxies the library puts on a WebView.
public final class ClientProxies {
    /**
     * Private, so the class only holds the nested interface and is never instantiated.
     */
    private ClientProxies() {
    }

    // A WebViewClient or WebChromeClient proxy that hands each call to the library's client, then the app's.
    public interface BaseClientProxy {
    }
}
