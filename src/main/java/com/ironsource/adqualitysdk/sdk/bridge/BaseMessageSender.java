package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

// Hands a tracker's impression messages to its listener (the one set, or the one a subclass names):
// a message on the impression (loaded), one with the WebView's attach state (attached or detached),
// an update, and messages with a WebView's client proxy or event listener.
public abstract class BaseMessageSender {
    private ImpressionListener listener;

    final void setListener(ImpressionListener listener) {
        this.listener = listener;
    }

    // The listener set; a sender that knows its listener itself says so here.
    ImpressionListener getListener() {
        return listener;
    }

    protected abstract String getSessionToken(Object source);

    public void sendMessage(JSONObject payload, Object view, Object source) {
        // Each send reads the listener once into a local and does nothing when none is set, so the
        // message is dropped.
        ImpressionListener listener = getListener();
        if (listener != null) {
            listener.onLoaded(payload, view, source);
        }
    }

    public void dispatchMessage(JSONObject payload, Object view, Object source) {
        // Routed through sendAndRemoveFlag, which a subclass may override; by default it ends in
        // the listener's onUpdated.
        sendAndRemoveFlag(payload, view, source);
    }

    public void sendWithAttachState(JSONObject payload, Object view, Object source) {
        ImpressionListener listener = getListener();
        if (listener == null) {
            return;
        }
        // Attached means a WebView that has a window token. Any other view, a WebView without a
        // window, or null goes to onDetached.
        if (view instanceof WebView && ((WebView) view).getWindowToken() != null) {
            listener.onAttached(payload, view, source);
        } else {
            listener.onDetached(payload, view, source);
        }
    }

    void sendAndRemoveFlag(JSONObject payload, Object view, Object source) {
        ImpressionListener listener = getListener();
        if (listener != null) {
            listener.onUpdated(payload, view, source);
        }
    }

    final void sendWithConfig(JSONObject payload, WebView view, ClientProxies.BaseClientProxy config, Object source) {
        ImpressionListener listener = getListener();
        if (listener != null) {
            listener.onLoadedWithData(payload, view, config, source);
        }
    }

    final void dispatchWithConfig(JSONObject payload, WebView view, ClientProxies.BaseClientProxy config, Object source) {
        ImpressionListener listener = getListener();
        if (listener != null) {
            listener.onAttachedWithData(payload, view, config, source);
        }
    }

    final void sendWithListener(JSONObject payload, WebView view, WebViewEventListener eventListener, Object source) {
        ImpressionListener listener = getListener();
        if (listener != null) {
            listener.onDetachedWithData(payload, view, eventListener, source);
        }
    }
}
