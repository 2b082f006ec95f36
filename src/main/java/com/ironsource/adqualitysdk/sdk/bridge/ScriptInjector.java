package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

// Puts the page script into the WebViews a tracker watches; the settings of the time are kept for all injectors.
final class ScriptInjector {
    /**
     * Volatile, so settings written on one thread are seen by injectors on others.
     */
    private static volatile ConfigData settings;
    private final String source;
    private final boolean mraid;

    ScriptInjector(String source, boolean mraid) {
        this.source = source;
        this.mraid = mraid;
    }

    static void setSettings(ConfigData config) {
        settings = config;
    }

    final void inject(WebView webView) {
        // Without a source the WebView is left untouched.
        if (source != null) {
            // WebView calls belong on its UI thread; the null callback discards the result.
            webView.evaluateJavascript(source, null);
        }
    }
}
