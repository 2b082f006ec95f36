/*
 * Adapts the untyped ImpressionListener callbacks to typed no-op hooks that subclasses override.
 * Each override casts its webView and activity arguments to WebView and Activity and forwards to
 * exactly one typed method. The pairing does not follow the names: onClicked reaches onDestroy,
 * onLoaded reaches onPause and onUpdated reaches onResume, so an override must target the typed
 * method that the wanted callback forwards to.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * No-op {@link ImpressionListener} whose typed callbacks take a WebView and an Activity.
 */
public class DefaultWebViewHandler implements ImpressionListener {

    public void onCreate(JSONObject config, WebView webView, Activity activity) {
        // Default no-op implementation
    }

    @Override
    public void onAttached(JSONObject config, Object webView, Object activity) {
        // A non-null argument that is not a WebView or Activity throws ClassCastException here,
        // before any hook runs; null passes the cast and reaches the hook as null.
        onCreate(config, (WebView) webView, (Activity) activity);
    }

    public void onResume(JSONObject config, WebView webView, Activity activity) {
        // Default no-op implementation
    }

    @Override
    public void onDetached(JSONObject config, Object webView, Object activity) {
        onStop(config, (WebView) webView, (Activity) activity);
    }

    public void onStop(JSONObject config, WebView webView, Activity activity) {
        // Default no-op implementation
    }

    @Override
    public void onClicked(JSONObject config, Object webView, Object activity) {
        // Clicks go to onDestroy, so overriding onDestroy also reacts to every onClicked.
        onDestroy(config, (WebView) webView, (Activity) activity);
    }

    public void onDestroy(JSONObject config, WebView webView, Activity activity) {
        // Default no-op implementation
    }

    @Override
    public void onLoaded(JSONObject config, Object webView, Object activity) {
        onPause(config, (WebView) webView, (Activity) activity);
    }

    public void onPause(JSONObject config, WebView webView, Activity activity) {
        // Default no-op implementation
    }

    @Override
    public void onUpdated(JSONObject config, Object webView, Object activity) {
        onResume(config, (WebView) webView, (Activity) activity);
    }

    public void onCreateWithData(JSONObject config, WebView webView, Object data, Activity activity) {
        // Default no-op implementation
    }

    @Override
    public void onAttachedWithData(JSONObject config, Object webView, Object data, Object activity) {
        // The data argument is passed through uncast, so hooks receive whatever object the caller
        // supplied.
        onCreateWithData(config, (WebView) webView, data, (Activity) activity);
    }

    public void onStopWithData(JSONObject config, WebView webView, Object data, Activity activity) {
        // Default no-op implementation
    }

    @Override
    public void onDetachedWithData(JSONObject config, Object webView, Object data, Object activity) {
        onStopWithData(config, (WebView) webView, data, (Activity) activity);
    }

    public void onDestroyWithData(JSONObject config, WebView webView, Object data, Activity activity) {
        // Default no-op implementation
    }

    @Override
    public void onLoadedWithData(JSONObject config, Object webView, Object data, Object activity) {
        // onLoadedWithData feeds onDestroyWithData, just as onClicked feeds onDestroy in the plain
        // variants.
        onDestroyWithData(config, (WebView) webView, data, (Activity) activity);
    }
}
