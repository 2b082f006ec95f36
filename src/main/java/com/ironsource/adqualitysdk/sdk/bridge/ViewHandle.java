/*
 * Wraps one WebView in a binder and keeps its name, a released flag and a listener list; track()
 * installs a WebViewClient whose four callbacks fan out to every listener, while release() empties
 * the list and marks the handle inactive.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// One tracked WebView: once tracked, a client proxy on the view tells the listeners of page starts,
// finishes, errors and of the commands the page sends as non-web URLs. Made only by
// AbstractWebViewHandler.register and WebViewBridge.getViewHandle, which decode hidden strings first.
final class ViewHandle {
    private final WebViewBinder binder;
    private final String name;
    /**
     * Copy-on-write, so the client callbacks can iterate without a lock while listeners change;
     * each loop sees the list as it stood when the loop began.
     */
    private final List<WebViewEventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean released;

    private ViewHandle(WebView view, String name) {
        this.binder = new WebViewBinder(view);
        this.name = name;
    }

    static ViewHandle create(WebView view, String name) {
        return new ViewHandle(view, name);
    }

    final WebView getView() {
        return binder.getView();
    }

    /**
     * Inactive once released, or when the binder no longer yields a view, even if the handle was
     * never released.
     */
    final synchronized boolean isActive() {
        return !released && binder.getView() != null;
    }

    final ClientProxies.BaseClientProxy getConfig() {
        return binder.getClient();
    }

    final void addListener(WebViewEventListener listener) {
        listeners.add(listener);
    }

    final void removeListener(WebViewEventListener listener) {
        listeners.remove(listener);
    }

    final synchronized void release() {
        released = true;
        listeners.clear();
    }

    /**
     * Clears only the flag; listeners that release emptied must be added again.
     */
    final synchronized void reset() {
        released = false;
    }

    final void track() {
        binder.setViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                for (WebViewEventListener listener : listeners) {
                    // Starts seen by this client always pass false as the third argument.
                    listener.onPageStarted(view, url, false);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                for (WebViewEventListener listener : listeners) {
                    listener.onPageReady(view);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                for (WebViewEventListener listener : listeners) {
                    listener.onErrorEvent(view, String.valueOf(error.getDescription()));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                for (WebViewEventListener listener : listeners) {
                    listener.onUrlCommand(view, uri.getHost(), uri.getQuery());
                }
                return true;
            }
        });
    }
}
