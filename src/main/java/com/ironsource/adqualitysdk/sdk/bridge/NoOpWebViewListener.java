/*
 * Provides an ImpressionListener whose callbacks all do nothing, with the first view argument
 * typed as WebView and the source view as View. Each interface callback casts its Object arguments
 * and forwards to the matching onWebView hook, so a subclass overrides only the events it cares
 * about.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public class NoOpWebViewListener implements ImpressionListener {

    /**
     * Typed hooks are empty; each receives the arguments after the casts made in the interface
     * overrides below.
     */
    public void onWebViewAttached(JSONObject payload, WebView webView, View sourceView) {
    }

    public void onWebViewDetached(JSONObject payload, WebView webView, View sourceView) {
    }

    public void onWebViewClicked(JSONObject payload, WebView webView, View sourceView) {
    }

    public void onWebViewLoaded(JSONObject payload, WebView webView, View sourceView) {
    }

    public void onWebViewUpdated(JSONObject payload, WebView webView, View sourceView) {
    }

    /**
     * The casts follow Java rules: a null argument passes through, and an argument of any other
     * type throws ClassCastException before the hook runs.
     */
    @Override
    public void onDetached(JSONObject payload, Object webView, Object sourceView) {
        onWebViewDetached(payload, (WebView) webView, (View) sourceView);
    }

    @Override
    public void onUpdated(JSONObject payload, Object webView, Object sourceView) {
        onWebViewUpdated(payload, (WebView) webView, (View) sourceView);
    }

    public void onWebViewDetachedWithData(JSONObject payload, WebView subview, Object data, View sourceView) {

    }

    public void onWebViewLoadedWithData(JSONObject payload, WebView subview, Object data, View sourceView) {

    }

    public void onWebViewAttachedWithData(JSONObject payload, WebView subview, Object data, View sourceView) {

    }

    /**
     * Only the loaded, attached and detached events have a variant carrying data, and data is
     * passed on without a cast.
     */
    @Override
    public void onDetachedWithData(JSONObject payload, Object subview, Object data, Object sourceView) {
        onWebViewDetachedWithData(payload, (WebView) subview, data, (View) sourceView);
    }

    @Override
    public void onAttached(JSONObject payload, Object webView, Object sourceView) {
        onWebViewAttached(payload, (WebView) webView, (View) sourceView);
    }

    @Override
    public void onLoaded(JSONObject payload, Object webView, Object sourceView) {
        onWebViewLoaded(payload, (WebView) webView, (View) sourceView);
    }

    @Override
    public void onClicked(JSONObject payload, Object webView, Object sourceView) {
        onWebViewClicked(payload, (WebView) webView, (View) sourceView);
    }

    @Override
    public void onLoadedWithData(JSONObject payload, Object subview, Object data, Object sourceView) {
        onWebViewLoadedWithData(payload, (WebView) subview, data, (View) sourceView);
    }

    @Override
    public void onAttachedWithData(JSONObject payload, Object subview, Object data, Object sourceView) {
        onWebViewAttachedWithData(payload, (WebView) subview, data, (View) sourceView);
    }
}
