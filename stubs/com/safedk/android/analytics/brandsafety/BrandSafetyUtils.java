// Stand-in for SafeDK's brand-safety hooks on WebView URL loading: they observe the call only.
package com.safedk.android.analytics.brandsafety;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class BrandSafetyUtils {
    public static void onShouldOverrideUrlLoadingWithHeaders(String sdk, WebView webView, WebResourceRequest request, boolean overridden) {
    }

    public static void onShouldOverrideUrlLoading(String sdk, WebView webView, String url, boolean overridden) {
    }
}
