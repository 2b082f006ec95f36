package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import java.util.List;

// Names further WebViews of an ad view that a tracker cannot find in its view tree.
public interface WebViewProvider<T> {
    /**
     * view is the ad view the tracker is looking at.
     */
    List<WebView> getWebViews(T view);
}
