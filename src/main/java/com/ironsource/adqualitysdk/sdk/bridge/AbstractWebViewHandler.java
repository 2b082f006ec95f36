/*
 * Tracks a set of WebViews, gives each one a ViewHandle tracker and its own event listener, and
 * forwards what the pages report as JSON messages through the base sender, each with a payload
 * built by the subclass. configure must run before any view is registered or any page event
 * arrives, because refreshTracker uses the ScriptInjector and the flags it sets. Views enter
 * through register or registerAll. From then on, layout changes, page-ready events and one URL
 * command each call refreshTracker, which starts the tracker and injects the script. The first
 * tracker registered becomes the active one, and its config is attached to some of the forwarded
 * messages. clear detaches everything so that views can be registered again.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.safedk.android.internal.partials.IronSourceVideoBridge;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks registered WebViews, injects the page script into them and forwards the messages
 * they produce.
 */
public abstract class AbstractWebViewHandler<T> extends BaseMessageSender implements View.OnLayoutChangeListener {

    private static int branchSeed = 1;
    private static long decodeKey = -2332412796047711140L;
    private static int branchState;

    /**
     * Weak keys let an entry drop out once its WebView is no longer reachable elsewhere. register
     * and onLayoutChange use containsKey here to decide whether a view is already tracked.
     */
    private Map<WebView, ViewHandle> trackersByView = new WeakHashMap<>();
    /**
     * Holds one listener per registered view, in registration order. clear removes every listener
     * in this list from every tracker, not only from the tracker it was added to.
     */
    private List<WebViewEventListener> listeners = new ArrayList<>();
    /**
     * Set to the first tracker registered and kept until clear. It supplies getActiveWebView and
     * the config that getActiveConfig returns.
     */
    private ViewHandle activeTracker;
    private ScriptInjector injector;
    /**
     * When false, refreshTracker does nothing at all, so trackers are never started and no script
     * is injected.
     */
    private boolean trackingEnabled;
    /**
     * Gates onPageStarted only. When it is false, page starts are dropped before the prefix check.
     */
    private boolean loggingEnabled;
    /**
     * A null or empty list means every page start is reported. Otherwise a url must start with one
     * of these entries to be reported.
     */
    private List<String> urlPrefixes;
    /**
     * Returned by getSessionToken whatever argument that method gets. It stays null until
     * setSessionToken is called.
     */
    private String sessionToken;

    /**
     * Each call replaces the injector and all four settings. The prefix list is kept by reference,
     * so later changes to the caller's list change the filtering in existing listeners.
     */
    final void configure(String injectSource, List<String> urlPrefixes, boolean trackingEnabled,
                         boolean loggingEnabled, boolean mraidScript) {
        this.trackingEnabled = trackingEnabled;
        this.injector = new ScriptInjector(injectSource, mraidScript);
        this.loggingEnabled = loggingEnabled;
        this.urlPrefixes = urlPrefixes;
        int step = branchState + 9;
        branchSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Each tracked view stops getting layout callbacks, and every listener is removed from its
     * tracker. Only after that are the listener list, the active tracker and the map emptied. Once
     * this is done, register accepts the same views again, because containsKey no longer finds
     * them.
     */
    public final void clear() {
        Iterator<WebView> iterator = trackersByView.keySet().iterator();
        while (iterator.hasNext()) {
            int step = branchSeed + 21;
            branchState = step % 128;
            WebView view = iterator.next();
            view.removeOnLayoutChangeListener(this);
            ViewHandle tracker = trackersByView.get(view);
            Iterator<WebViewEventListener> listenerIterator = listeners.iterator();
            if (step % 2 != 0) {
                int fault = 96 / 0;
            }
            while (listenerIterator.hasNext()) {
                int innerStep = branchState + 87;
                branchSeed = innerStep % 128;
                tracker.removeListener(listenerIterator.next());
                if (innerStep % 2 == 0) {
                    throw null;
                }
                branchSeed = (branchState + 43) % 128;
            }
        }
        // This is cleared after the loop because each view's pass needs the full list. Clearing it
        // earlier would leave listeners attached to the later trackers.
        listeners.clear();
        activeTracker = null;
        trackersByView.clear();
    }

    /**
     * Returns null before the first register and after clear. Otherwise it returns the view held
     * by the first registered tracker.
     */
    public final WebView getActiveWebView() {
        int seed = branchSeed;
        int step = seed + 43;
        branchState = step % 128;
        if (step % 2 != 0) {
            int fault = 3 / 0;
        }
        if (activeTracker == null) {
            return null;
        }
        seed++;
        branchState = seed % 128;
        return activeTracker.getView();
    }

    /**
     * A null list is ignored. Each element goes through register, so null entries and views
     * already tracked are skipped one by one.
     */
    public final void registerAll(List<WebView> views) {
        if (views != null) {
            branchSeed = (branchState + 67) % 128;
            for (WebView view : views) {
                register(view);
            }
        }
        branchState = (branchSeed + 89) % 128;
    }

    /**
     * Starts tracking the given WebView unless it is null or already registered.
     */
    public final void register(WebView view) {
        // The duplicate check keeps a view from getting a second tracker, a second listener and a
        // second layout callback.
        if (view == null || trackersByView.containsKey(view)) {
            return;
        }
        branchState = (branchSeed + 81) % 128;

        // Create a tracker for the webview
        ViewHandle tracker = ViewHandle.create(view,
                decodeString("", -1 - TextUtils.indexOf("", '0', 0)).intern());
        // Keep the first as a default active tracker
        if (activeTracker == null) {
            int step = branchSeed + 51;
            branchState = step % 128;
            activeTracker = tracker;
            if (step % 2 != 0) {
                throw null;
            }
        }
        // The map entry has to exist before refreshTracker runs below, since that method looks the
        // tracker up by view. Without the entry it would find no tracker.
        trackersByView.put(view, tracker);

        // Each view gets a fresh listener. It is also kept in listeners so that clear can remove
        // it again.
        WebViewEventListener innerListener = createListener();
        this.listeners.add(innerListener);

        tracker.addListener(innerListener);
        // Checks the new view at once instead of waiting for its first layout change or page
        // event.
        refreshTracker(view);

        // Re-check the tracker whenever the layout of the webview changes
        view.addOnLayoutChangeListener(this);
    }

    public final void setSessionToken(String sessionToken) {
        int state = branchState = (branchSeed + 107) % 128;
        this.sessionToken = sessionToken;
        branchSeed = (state + 121) % 128;
    }

    /**
     * Ignores its argument and returns the last token given to setSessionToken, or null if none
     * was given.
     */
    @Override
    public final String getSessionToken(Object info) {
        int step = branchSeed + 107;
        int state = step % 128;
        branchState = state;
        String token = this.sessionToken;
        if (step % 2 != 0) {
            int fault = 8 / 0;
        }
        state += 27;
        branchSeed = state % 128;
        return token;
    }

    /**
     * Creates the listener that filters page events by the configured url prefixes and
     * handles the commands sent from the page.
     *
     * @return inner listener
     */
    private WebViewEventListener createListener() {
        // The anonymous listener reads loggingEnabled, urlPrefixes and activeTracker from the
        // outer object at each call. A later configure or clear therefore changes how listeners
        // that already exist behave.
        WebViewEventListener listener = new WebViewEventListener() {
            private static int listenerSeed = 1;
            private static int listenerState;
            private static int tableOffset = 273;
            private static boolean decodeFromChars = true;
            private static boolean decodeFromBytes = true;
            private static char[] table = {};
            // These four chars are the key words mixed into each round of decodeBlocks.
            private static char cipherKey1 = '\uf3cc';
            private static char cipherKey4 = '\uca02';
            private static char cipherKey2 = '\u95fa';
            private static char cipherKey3 = '\u799a';

            // A url is sent at most once, on the first prefix it starts with. For example, with
            // prefixes "ab" and "a", the url "abc" matches "ab" and sends one event, and "a" is
            // never checked. A url that starts with no prefix sends nothing.
            @Override
            public final void onPageStarted(WebView webView, String url, boolean force) {
                int step = listenerSeed + 27;
                listenerState = step % 128;
                if (step % 2 != 0) {
                    int fault = 3 / 0;
                }
                if (!loggingEnabled) {
                    return;
                }
                if (urlPrefixes == null || urlPrefixes.isEmpty()) {
                    sendPageEvent(webView, url, force);
                    int sent = listenerState + 47;
                    listenerSeed = sent % 128;
                    if (sent % 2 == 0) {
                        throw null;
                    }
                    return;
                }
                // With prefixes present, a null url throws at startsWith. With no prefixes, a null
                // url is passed on to sendPageEvent as it is.
                Iterator<String> iterator = urlPrefixes.iterator();
                listenerState = (listenerSeed + 107) % 128;
                while (iterator.hasNext()) {
                    int loopStep = listenerSeed + 37;
                    listenerState = loopStep % 128;
                    boolean matches = url.startsWith(iterator.next());
                    if (loopStep % 2 != 0) {
                        int fault = 32 / 0;
                    }
                    if (matches) {
                        sendPageEvent(webView, url, force);
                        int sent = listenerSeed + 67;
                        listenerState = sent % 128;
                        if (sent % 2 != 0) {
                            int fault = 53 / 0;
                        }
                        return;
                    }
                    listenerState = (listenerSeed + 75) % 128;
                }
            }

            @Override
            public final void onUrlCommand(WebView view, String host, String queryString) {
                // queryString must contain '?'. Without one, indexOf returns -1 and substring(0,
                // -1) throws. For "x?%7B%7D" the path is "x" and the query is "%7B%7D", which
                // parseUrlPayload turns into an empty JSON object.
                String path = queryString.substring(0, queryString.indexOf('?'));
                String query = queryString.substring(queryString.indexOf('?') + 1);
                // The path is compared with command names decoded at call time, in the order
                // below. The first match handles the request and returns, and a path that matches
                // none is ignored.
                if (path.equals(decodeTable(127 - TextUtils.getOffsetAfter("", 0), null, null,
                        "").intern())) {
                    listenerSeed = (listenerState + 75) % 128;
                    // This command only rechecks the tracker and injects again. The query is never
                    // parsed here.
                    refreshTracker(view);
                    return;
                }
                if (path.equals(decodeBlocks("", KeyEvent.keyCodeFromString("") + 6).intern())) {
                    // The parsed object goes out through sendWithAttachState, so it gains the
                    // view's attached-to-window flag.
                    JSONObject obj = parseUrlPayload(query);
                    sendWithAttachState(obj, view, buildPayload(view));
                    return;
                }
                if (path.equals(decodeTable(127 - TextUtils.getTrimmedLength(""), null, null,
                        "").intern())) {
                    int step = listenerState + 117;
                    listenerSeed = step % 128;
                    JSONObject obj = parseUrlPayload(query);
                    // The active tracker's config goes along with the message. It is null when no
                    // tracker is active.
                    dispatchWithConfig(obj, view, getActiveConfig(), buildPayload(view));
                    if (step % 2 == 0) {
                        throw null;
                    }
                    return;
                }
                if (path.equals(decodeBlocks("", TextUtils.lastIndexOf("", '0', 0) + 7).intern())) {
                    int step = listenerState + 11;
                    listenerSeed = step % 128;
                    JSONObject obj = parseUrlPayload(query);
                    // The flag is removed here and removed again in sendAndRemoveFlag, so the
                    // dispatched object never carries it.
                    obj.remove(JsonKeys.ATTACHED_KEY);
                    sendAndRemoveFlag(obj, view, buildPayload(view));
                    if (step % 2 == 0) {
                        throw null;
                    }
                    return;
                }
                // The last command reads four string fields from the payload and passes them to
                // ErrorLogger.reportError. optString gives an empty string for any field that is
                // missing, so a payload that is partial or failed to parse still produces a
                // report.
                float minVolume = AudioTrack.getMinVolume();
                if (path.equals(decodeBlocks("",
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6).intern())) {
                    JSONObject obj = parseUrlPayload(query);
                    String firstValue = obj.optString(decodeBlocks("",
                            (ViewConfiguration.getScrollBarSize() >> 8) + 3).intern());
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    ErrorLogger.reportError(
                            firstValue,
                            obj.optString(decodeTable(128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                    null, null, "").intern()),
                            obj.optString(decodeBlocks("", 5 - TextUtils.indexOf("", '0', 0, 0)).intern()),
                            obj.optString(decodeBlocks("", MotionEvent.axisFromString("") + 6).intern()));
                }
            }

            @Override
            public final void onErrorEvent(WebView view, String message) {
                // The message goes into an inner object tagged as an error event, and that object
                // is nested under the payload key. This listener is passed along with it. If
                // building the JSON fails, the failure is logged with the exception and nothing is
                // sent.
                try {
                    JSONObject payload = IronSourceVideoBridge.jsonObjectInit();
                    payload.put(JsonKeys.ERROR_MESSAGE, message);
                    payload.put(JsonKeys.EVENT_TYPE, JsonKeys.ERROR_EVENT);

                    JSONObject messageObj = IronSourceVideoBridge.jsonObjectInit();
                    messageObj.put(JsonKeys.PAYLOAD, payload);
                    sendWithListener(messageObj, view, this, buildPayload(view));
                } catch (Exception e) {
                    String tag = decodeTable(127 - TextUtils.indexOf("", "", 0), null, null,
                            "").intern();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    SdkLogger.errorWithExceptionIf(tag,
                            decodeTable(127 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), null, null,
                                    "").intern(), e, false);
                    return;
                }
                int step = listenerState + 63;
                listenerSeed = step % 128;
                if (step % 2 == 0) {
                    int fault = 85 / 0;
                }
            }

            @Override
            public final void onPageReady(WebView webView) {
                // The page reporting ready rechecks the tracker and injects the script again into
                // the loaded page.
                int step = listenerSeed + 125;
                listenerState = step % 128;
                refreshTracker(webView);
                if (step % 2 != 0) {
                    throw null;
                }
            }

            private void sendPageEvent(WebView webView, String url, boolean force) {
                // The url, the event name and the view's original url are filled in first. When a
                // put throws, the error is logged and the partly filled object is still sent, so a
                // JSON failure never drops the event.
                final JSONObject obj = IronSourceVideoBridge.jsonObjectInit();
                try {
                    obj.put(JsonKeys.PAGE_URL, url);
                    obj.put(JsonKeys.EVENT_NAME,
                            decodeBlocks("", 3 - View.resolveSizeAndState(0, 0, 0)).intern());
                    obj.put(JsonKeys.ORIGINAL_URL, webView.getOriginalUrl());
                    // The forced flag is only written when force is true. Otherwise the key is
                    // absent rather than false.
                    if (force) {
                        obj.put(JsonKeys.IS_FORCED, true);
                        listenerState = (listenerSeed + 63) % 128;
                    }
                } catch (JSONException e) {
                    SdkLogger.logError(decodeTable(126 - android.os.Process.getGidForName(""), null, null,
                            "").intern(),
                            decodeBlocks("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 27).intern()
                                    + e.getLocalizedMessage());
                    sendWithConfig(obj, webView, getActiveConfig(), buildPayload(webView));
                    return;
                }
                listenerSeed = (listenerState + 75) % 128;
                sendWithConfig(obj, webView, getActiveConfig(), buildPayload(webView));
            }

            // Decodes pairs of chars with 16 rounds of a TEA-style block cipher
            private static String decodeBlocks(String encoded, int length) {
                // Input is read two chars at a time, so its length must be even, or
                // input[position] reads past the end. length cuts the result and must not exceed
                // the input length. The shared static index is used only while the lock is held,
                // so concurrent calls do not interleave.
                char[] input = encoded != null ? encoded.toCharArray() : null;
                synchronized (BlockCipherState.lock) {
                    char[] output = new char[input.length];
                    BlockCipherState.index = 0;
                    char[] block = new char[2];
                    while (true) {
                        int position = BlockCipherState.index;
                        if (position >= input.length) {
                            return new String(output, 0, length);
                        }
                        block[0] = input[position];
                        position++;
                        block[1] = input[position];
                        // Each round first replaces block[1] using a mix of block[0] with two key
                        // chars. It then replaces block[0] using a mix of the new block[1] with
                        // the other two key chars. sum steps down by a fixed amount after every
                        // round.
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            char right = block[1];
                            char left = block[0];
                            char newRight = (char) (right - (left + sum ^ (left << 4) + cipherKey1 ^ (left >>> 5) + cipherKey2));
                            block[1] = newRight;
                            int mixed = newRight + sum ^ (newRight << 4) + cipherKey3;
                            block[0] = (char) (left - ((newRight >>> 5) + cipherKey4 ^ mixed));
                            sum -= 40503;
                        }
                        int current = BlockCipherState.index;
                        output[current] = block[0];
                        output[current + 1] = block[1];
                        BlockCipherState.index = current + 2;
                    }
                }
            }

            // Decodes by reading the input backwards and mapping each value through the lookup table
            private static String decodeTable(int shift, String text, int[] codes, String encoded) {
                // The source is the bytes when decodeFromBytes is set, else the chars when
                // decodeFromChars is set, else codes. With both flags at their initial true
                // values, the byte path is the one taken.
                byte[] bytes;
                try {
                    bytes = encoded != null ? encoded.getBytes("") : null;
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                char[] chars = text != null ? text.toCharArray() : null;
                String result;
                synchronized (TableCipherState.lock) {
                    char[] lookup = table;
                    int base = tableOffset;
                    if (decodeFromBytes) {
                        char[] output = new char[TableCipherState.length = bytes.length];
                        TableCipherState.index = 0;
                        while (TableCipherState.index < TableCipherState.length) {
                            int target = TableCipherState.index;
                            int last = TableCipherState.length - 1;
                            int current = TableCipherState.index;
                            // The output is the input reversed and mapped through the table. For
                            // input values b0, b1, b2, output[0] comes from b2, and each value v
                            // becomes table[v + shift] - tableOffset. The char and code paths
                            // subtract shift instead of adding it.
                            output[target] = (char) (lookup[bytes[last - current] + shift] - base);
                            TableCipherState.index = current + 1;
                        }
                        return new String(output);
                    }
                    if (decodeFromChars) {
                        char[] output = new char[TableCipherState.length = chars.length];
                        TableCipherState.index = 0;
                        while (TableCipherState.index < TableCipherState.length) {
                            int target = TableCipherState.index;
                            int last = TableCipherState.length - 1;
                            int current = TableCipherState.index;
                            output[target] = (char) (lookup[chars[last - current] - shift] - base);
                            TableCipherState.index = current + 1;
                        }
                        return new String(output);
                    }
                    char[] output = new char[TableCipherState.length = codes.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        int target = TableCipherState.index;
                        int last = TableCipherState.length - 1;
                        int current = TableCipherState.index;
                        output[target] = (char) (lookup[codes[last - current] - shift] - base);
                        TableCipherState.index = current + 1;
                    }
                    result = new String(output);
                }
                return result;
            }
        };
        int step = branchState + 35;
        branchSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return listener;
    }

    /**
     * Starts the tracker of the webview and injects the page script when tracking is enabled
     * and the tracker is active.
     */
    private void refreshTracker(WebView webView) {
        branchSeed = (branchState + 13) % 128;
        // The view must already be registered. When tracking is enabled, a missing tracker fails
        // at isActive, but when it is disabled the short circuit skips that call.
        ViewHandle tracker = trackersByView.get(webView);
        if (trackingEnabled && tracker.isActive()) {
            int step = branchSeed + 65;
            branchState = step % 128;
            if (step % 2 != 0) {
                ViewFilter.matches(webView);
                throw null;
            }
            // track runs only when ViewFilter.matches rejects the view. The script is injected
            // either way once the tracker is active.
            if (!ViewFilter.matches(webView)) {
                tracker.track();
            }
            // Inject the page script
            injectScript(webView);
            branchSeed = (branchState + 61) % 128;
        }
    }

    /**
     * Uses the injector from configure. Because refreshTracker runs on every layout change of a
     * tracked view, one view can be injected many times.
     */
    private void injectScript(WebView webView) {
        branchSeed = (branchState + 43) % 128;
        injector.inject(webView);
        int step = branchState + 31;
        branchSeed = step % 128;
        if (step % 2 == 0) {
            int fault = 25 / 0;
        }
    }

    /**
     * Returns the config of the active tracker or null if there is no active tracker
     */
    private ClientProxies.BaseClientProxy getActiveConfig() {
        // Reads activeTracker once into a local, so the null check and getConfig act on the same
        // tracker.
        int state = (branchSeed + 5) % 128;
        branchState = state;
        ViewHandle tracker = activeTracker;
        if (tracker != null) {
            state += 121;
            branchSeed = state % 128;
            return tracker.getConfig();
        }
        return null;
    }

    /**
     * Builds the client specific payload for the given webview
     */
    abstract T buildPayload(WebView view);

    /**
     * Adds the attached flag, then calls the base class's sendMessage directly. This class
     * overrides sendMessage to forward back here, so calling through this would recurse.
     */
    public final void sendWithAttachState(JSONObject object, WebView webView, T payload) {
        branchState = (branchSeed + 111) % 128;
        putAttachedState(object, webView);
        super.sendMessage(object, webView, payload);
        branchSeed = (branchState + 87) % 128;
    }

    /**
     * Strips the attached key, then calls the base dispatchMessage directly for the same reason as
     * above: this class's own override forwards back here.
     */
    private void sendAndRemoveFlag(JSONObject object, WebView webView, T payload) {
        branchSeed = (branchState + 51) % 128;
        object.remove(JsonKeys.ATTACHED_KEY);
        super.dispatchMessage(object, webView, payload);
        int step = branchState + 109;
        branchSeed = step % 128;
        if (step % 2 == 0) {
            int fault = 87 / 0;
        }
    }

    /**
     * The casts are the only check on the arguments. A non-WebView throws ClassCastException here,
     * while the cast to T is unchecked after erasure and fails only where the payload is used.
     */
    @Override
    public final void sendMessage(JSONObject object, Object webView, Object payload) {
        branchSeed = (branchState + 33) % 128;
        sendWithAttachState(object, (WebView) webView, (T) payload);
        int step = branchState + 121;
        branchSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void dispatchMessage(JSONObject object, Object webView, Object payload) {
        // Routes base-class dispatches through sendAndRemoveFlag, so the attached key is stripped
        // from every object dispatched through this handler.
        int step = branchSeed + 105;
        branchState = step % 128;
        int parity = step % 2;
        sendAndRemoveFlag(object, (WebView) webView, (T) payload);
        if (parity != 0) {
            throw null;
        }
        branchSeed = (branchState + 13) % 128;
    }

    private static void putAttachedState(JSONObject object, WebView webView) {
        int step = branchSeed + 41;
        branchState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // A non-null window token means the view is attached to a window. A null view leaves the
        // object untouched, and a failed put leaves the key absent.
        if (webView != null) {
            String key = JsonKeys.ATTACHED_STATE;
            boolean attached;
            if (webView.getWindowToken() != null) {
                branchSeed = (branchState + 95) % 128;
                attached = true;
            } else {
                branchSeed = (branchState + 57) % 128;
                attached = false;
            }
            try {
                object.put(key, attached);
            } catch (JSONException e) {
                // The attached state is optional, a failed put is ignored
            }
        }
    }

    /**
     * Never returns null. An empty decoded query, a decoding error or invalid JSON all yield an
     * empty object, and any failure is logged first. For example, "%7B%22a%22%3A1%7D" decodes to
     * {"a":1} and is parsed as such.
     */
    private static JSONObject parseUrlPayload(String query) {
        branchState = (branchSeed + 13) % 128;
        try {
            String decoded = URLDecoder.decode(query,
                    decodeString("", ViewConfiguration.getPressedStateDuration() >> 16).intern());
            if (!TextUtils.isEmpty(decoded)) {
                return IronSourceVideoBridge.jsonObjectInit(decoded);
            }
        } catch (Exception e) {
            SdkLogger.errorWithException(decodeString("", TextUtils.indexOf("", "", 0, 0)).intern(),
                    decodeString("", -1 - TextUtils.indexOf("", '0', 0, 0)).intern(), e);
        }
        JSONObject object = IronSourceVideoBridge.jsonObjectInit();
        branchSeed = (branchState + 101) % 128;
        return object;
    }

    // Decodes the string by xoring each char with the key and the first four chars of the block
    private static String decodeString(String encoded, int length) {
        // expand builds a buffer from the key, input and length. Its first four chars act as a
        // block that every later char is xored with at position % 4, together with the long
        // product of the offset and the key, truncated by the char cast. A six-char buffer
        // processes positions 4 and 5 with offsets 0 and 1 and returns two chars.
        char[] input = encoded != null ? encoded.toCharArray() : null;
        synchronized (XorCipherState.lock) {
            char[] decoded = XorCipherState.expand(decodeKey, input, length);
            XorCipherState.position = 4;
            while (true) {
                int position = XorCipherState.position;
                if (position >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                position -= 4;
                XorCipherState.offset = position;
                int current = XorCipherState.position;
                decoded[current] = (char) (decoded[current] ^ decoded[current % 4] ^ XorCipherState.offset * decodeKey);
                XorCipherState.position++;
            }
        }
    }

    /**
     * Called by the SDK when WebView layout changes
     */
    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
        int step = branchSeed + 31;
        branchState = step % 128;
        int parity = step % 2;
        try {
            if (parity != 0) {
                throw null;
            }
            // Only WebViews still in the map are rechecked, so views that were cleared or never
            // registered are ignored. Any Throwable from the recheck is logged and swallowed
            // rather than thrown back into the layout pass.
            if (v instanceof WebView) {
                WebView webView = (WebView) v;
                if (trackersByView.containsKey(webView)) {
                    refreshTracker(webView);
                    branchSeed = (branchState + 71) % 128;
                }
            }
        } catch (Throwable e) {
            String tag = decodeString("", View.getDefaultSize(0, 0)).intern();
            float maxVolume = AudioTrack.getMaxVolume();
            SdkLogger.errorWithExceptionIf(tag,
                    decodeString("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1).intern(), e, false);
            return;
        }
        int next = branchSeed + 57;
        branchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
