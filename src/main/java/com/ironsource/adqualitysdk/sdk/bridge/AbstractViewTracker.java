/*
 * Tracks ad impressions for a parent object of type T by finding the WebViews under it and sending
 * a message that names one of them. trackView builds an empty JSON payload and hands it to
 * trackImpression. That method picks or creates an AbstractWebViewHandler, configures it from the
 * current TrackingOptions, gathers WebViews from the subclass and from an optional
 * WebViewProvider, registers them with the handler and sends through sendMessage. Handlers are
 * cached either one per parent or as a single shared instance, chosen by options.perView, and
 * attachWebViews, fireViewEvent and getSessionToken look them up the same way. When no WebView is
 * found, or a layout is forced, a one-shot layout listener re-runs trackView on the next layout of
 * the parent's view.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.safedk.android.internal.partials.IronSourceVideoBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class AbstractViewTracker<T> extends BaseMessageSender {

    /**
     * Per-parent handlers, used when options.perView is true. Weak keys let a parent be
     * garbage-collected without being removed here; a later lookup for that parent finds nothing,
     * so a new handler is created.
     */
    private Map<T, AbstractWebViewHandler> trackers = new WeakHashMap<>();
    /**
     * Single handler shared by all parents when options.perView is false; created on the first
     * impression.
     */
    private AbstractWebViewHandler tracker;
    /**
     * Optional extra source of WebViews for a parent; when null, only collectWebViews contributes.
     */
    private WebViewProvider viewProvider;

    /**
     * Replaced as a whole by setOptions. Every method reads perView at call time, so the cache it
     * consults depends on the options current at that moment.
     */
    TrackingOptions options = new TrackingOptions();

    public AbstractViewTracker(WebViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    abstract AbstractWebViewHandler createTracker();

    abstract View getViewFor(T view);

    /**
     * Collects WebView from a supposed parent and fills provided List<WebView>
     *
     * @param view     the parent to search inside
     * @param webviews the List which contains the results
     */
    abstract void collectWebViews(T view, List<WebView> webviews);

    /**
     * Getter for a listener that should be notified
     */
    abstract ImpressionListener<WebView, T> getListener();

    /**
     * Starts tracking all web views inside a parent
     *
     * @param parent   the likely parent for the web views
     * @param sessionToken the token handed to the parent's tracker
     */
    void trackView(final T parent, final String sessionToken) {
        JSONObject json = IronSourceVideoBridge.jsonObjectInit();
        trackImpression(json, parent, sessionToken);
    }

    final void trackImpression(JSONObject json, final T parent, final String sessionToken) {
        // Debug output is requested only when debug mode is on and a non-empty tag is set; e.g.
        // debugMode true with a null tag gives useDebug false.
        boolean useDebug = options.debugMode && !TextUtils.isEmpty(options.tag);
        AbstractWebViewHandler delegate = null;
        if (options.perView) {
            // delegate per impression
            delegate = trackers.get(parent);
        } else {
            // same delegate for every impression
            delegate = tracker;
        }
        if (delegate == null) {
            // nothing is cached, let's create a new tracker
            delegate = createTracker();
            if (options.perView) {
                // save the tracker for the next impression
                trackers.put(parent, delegate);
            } else {
                tracker = delegate;
            }
            // The listener is set only when the handler is created, so a reused handler keeps the
            // listener it got then.
            delegate.setListener(this.getListener());
        }
        // Runs on every impression, cached handler or not, so the handler sees the current options
        // and the token passed to this call.
        delegate.clear();
        delegate.configure(options.tag, options.ignoredIds, useDebug, options.scanDescendants, options.ignoreAlpha);
        delegate.setSessionToken(sessionToken);
        // The handler is already configured and holds the token here, so getSessionToken can
        // resolve it for a message sent without a WebView.
        if (!options.webViewEnabled) {
            // web views are disabled, send without one
            super.sendMessage(json, null, parent);
            return;
        }
        // setup webviews
        List<WebView> mergedWebViews;
        List<WebView> webViews = new ArrayList<>();
        collectWebViews(parent, webViews);
        List<WebView> extraWebViews = new ArrayList<>();
        if (viewProvider != null) {
            extraWebViews = viewProvider.getWebViews(parent);
        }
        // Both sources are combined by SdkUtils.mergeLists. Element 0 of the result becomes the
        // WebView named in the message and, with addHash, the source of the session token.
        mergedWebViews = SdkUtils.mergeLists(webViews, extraWebViews);
        // The listener is added whether the list is empty or forceLayout is set, but only the
        // empty case stops here. With forceLayout, a found WebView is still sent now and tracked
        // again after the next layout.
        if (mergedWebViews.isEmpty() || options.forceLayout) {
            final View view = getViewFor(parent);
            if (view != null) {
                // Add listener for changes in the view hierarchy.
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removing itself first makes the listener fire once; otherwise each
                        // re-run that again finds nothing would add another listener and multiply
                        // the tracking calls.
                        v.removeOnLayoutChangeListener(this);
                        // Re-runs tracking with a fresh payload and the same token once the view
                        // has been laid out again.
                        trackView(parent, sessionToken);
                    }
                });
            }
            if (mergedWebViews.isEmpty()) {
                // no web view found, send without one
                super.sendMessage(json, null, parent);
                return;
            }
        }
        // In synchronous mode, registration and sending happen on the calling thread. In async
        // mode both are posted to the main looper and run in that order after trackImpression has
        // returned.
        if (!options.async) {
            attachWebViews(parent, mergedWebViews);
            super.sendMessage(json, mergedWebViews.get(0), parent);
        } else {
            // post the setup to the main thread
            ThreadPoster.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    attachWebViews(parent, mergedWebViews);
                    // now send the actual message
                    sendMessage(json, mergedWebViews.get(0), parent);
                }
            });
        }
    }

    /**
     * Looks up the handler that trackImpression cached for this parent, so it must run after
     * trackImpression has created one.
     */
    private void attachWebViews(T parent, List<WebView> mergedWebViews) {
        AbstractWebViewHandler targetHandler;
        if (options.perView) {
            targetHandler = trackers.get(parent);
        } else {
            targetHandler = tracker;
        }
        targetHandler.registerAll(mergedWebViews);
        if (options.addHash) {
            if (options.perView) {
                targetHandler = trackers.get(parent);
            } else {
                targetHandler = tracker;
            }
            // Overwrites the token set in trackImpression with the hex hash of the first WebView;
            // e.g. a hashCode of 255 gives the token "ff".
            targetHandler.setSessionToken(Integer.toHexString(mergedWebViews.get(0).hashCode()));
        }
    }

    /**
     * Sends an event with the active web view of the parent's tracker
     */
    void fireViewEvent(T parent) {
        JSONObject json = IronSourceVideoBridge.jsonObjectInit();
        AbstractWebViewHandler targetHandler;
        if (options.perView) {
            targetHandler = trackers.get(parent);
        } else {
            targetHandler = tracker;
        }
        sendAndRemoveFlag(json, targetHandler.getActiveWebView(), parent);
    }

    /**
     * Every send path, including the posted async one, goes through sendWithAttachState, with the
     * arguments cast back to WebView and T. webview is null when no WebView was found or WebViews
     * are disabled.
     */
    @Override
    public final void sendMessage(JSONObject payload, Object webview, Object sourceView) {
        super.sendWithAttachState(payload, (WebView) webview, (T) sourceView);
    }

    final void setViewProvider(WebViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    /**
     * Uses the same handler choice as trackImpression, so the token is whatever setSessionToken
     * was last given: the trackView argument, or the WebView hash when addHash is on.
     */
    @Override
    protected final String getSessionToken(Object sourceView) {
        AbstractWebViewHandler targetHandler;
        if (options.perView) {
            targetHandler = trackers.get(sourceView);
        } else {
            targetHandler = tracker;
        }
        return targetHandler.getSessionToken(sourceView);
    }

    final void setOptions(TrackingOptions options) {
        this.options = options;
    }

    /**
     * Each setter returns this, so calls can be chained before the object is passed to setOptions.
     * All flags default to false, so a fresh instance uses one shared handler, tracks
     * synchronously and has WebViews disabled.
     */
    public class TrackingOptions {
        private String tag;
        /**
         * extraIds starts empty and setExtraIds ignores null, so it is never null; ignoredIds has
         * no such guard and starts null.
         */
        protected List<String> extraIds = new ArrayList<>();
        private List<String> ignoredIds;
        private boolean perView;
        private boolean debugMode;
        private boolean ignoreAlpha;
        private boolean async;
        boolean forceLayout;
        private boolean webViewEnabled;
        private boolean scanDescendants;
        private boolean addHash;

        public final TrackingOptions setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public final TrackingOptions setIgnoreAlpha(boolean ignoreAlpha) {
            this.ignoreAlpha = ignoreAlpha;
            return this;
        }

        public final TrackingOptions setPerView(boolean perView) {
            this.perView = perView;
            return this;
        }

        public final TrackingOptions setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public final TrackingOptions setWebViewEnabled(boolean webViewEnabled) {
            this.webViewEnabled = webViewEnabled;
            return this;
        }

        public final TrackingOptions setForceLayout(boolean forceLayout) {
            this.forceLayout = forceLayout;
            return this;
        }

        public final TrackingOptions setScanDescendants(boolean scanDescendants) {
            this.scanDescendants = scanDescendants;
            return this;
        }

        public final TrackingOptions setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public final TrackingOptions setIgnoredIds(List<String> ignoredIds) {
            this.ignoredIds = ignoredIds;
            return this;
        }

        public final TrackingOptions setExtraIds(List<String> ids) {
            if (ids != null) {
                this.extraIds = ids;
            }
            return this;
        }

        public final TrackingOptions setAddHash(boolean addHash) {
            this.addHash = addHash;
            return this;
        }
    }

}
