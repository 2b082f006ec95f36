/*
 * Wraps two WebViewClient instances so that WebView callbacks reach both of them. fallbackClient
 * is called first, and any failure there is only logged. The call then goes to primaryClient, or
 * to the base WebViewClient when primaryClient is null, and that result is what WebView gets. For
 * resource loads, finished pages, request interception and URL overrides, the public overrides
 * first log and report the event to CreativeInfoManager or BrandSafetyUtils, then run a matching
 * Internal method. In the URL-override paths, a true answer from the fallback replaces the
 * primary's answer and is pushed down through nested ProxyWebViewClient chains, and invoke returns
 * either wrapped client by name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Message;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import androidx.annotation.RequiresApi;

import com.ironsource.adqualitysdk.sdk.bridge.ClientProxies.BaseClientProxy;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.util.List;

/**
 * Proxies can be nested, with one ProxyWebViewClient acting as another's primaryClient. The
 * URL-override paths detect this with instanceof and walk the chain.
 */
public class ProxyWebViewClient extends WebViewClient implements BaseClientProxy, Invocable {

    /**
     * decodeBytes reads this table only when byteTable is null, using the same indexing as for
     * byteTable.
     */
    private static short[] shortTable;
    /**
     * cipherKey0 to cipherKey3 are mixed into every round of decodeChars, so changing any of them
     * changes every string it produces.
     */
    private static char cipherKey1 = '\u2929';
    /**
     * decodeBytes adds charBase, lengthBase and offsetBase to its caller's charOffset,
     * lengthOffset and offset arguments, so every call site passes values relative to these bases.
     */
    private static int charBase = 936015784;
    private static int lengthBase = 108;
    private static int offsetBase = 1077883746;
    private static char cipherKey3 = '\u0257';
    private static char cipherKey0 = '\ua6fb';
    private static char cipherKey2 = '\uab56';
    /**
     * Filled once by the static initializer. decodeBytes walks it backwards from an index it
     * computes per call.
     */
    private static byte[] byteTable;

    /**
     * Whatever this client returns is handed back to WebView. When it is null, each callback uses
     * WebViewClient's own default instead.
     */
    private WebViewClient primaryClient;
    /**
     * Notified before primaryClient in every forwarding method. Its return values are discarded
     * except in the URL-override paths. Any Throwable it raises is caught and logged, including
     * the NullPointerException a null value would cause, so the primary still runs.
     */
    private WebViewClient fallbackClient;

    static {
        // Copies the first 635 bytes of an encoded literal into byteTable once, at class load,
        // before any decoder call can need it.
        try {
            byte[] table = new byte[635];
            System.arraycopy(""
                    .getBytes(""), 0, table, 0, 635);
            byteTable = table;
        } catch (Throwable thrown) {
            // The original Throwable is rethrown as is rather than wrapped, so a failure here
            // aborts class initialization.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Stores both clients as given, with no null checks. A null primaryClient is a supported state
     * that each callback handles itself.
     */
    public ProxyWebViewClient(WebViewClient primaryClient, WebViewClient fallbackClient) {
        this.primaryClient = primaryClient;
        this.fallbackClient = fallbackClient;
    }

    /**
     * Compares the String hash first, then confirms with equals against a decoded name, so another
     * name with a colliding hash still gets null. Any name other than the two matched ones returns
     * null.
     */
    @Override
    public final Object invoke(String methodName, List<Object> arguments, CallContext callContext) {
        Object returnValue = null;
        int hashCode = methodName.hashCode();
        if (hashCode == 368095040) {
            if (methodName.equals(decodeChars("",
                    KeyEvent.keyCodeFromString("") + 18).intern())) {
                returnValue = getFallbackClientObject();
            }
        } else if (hashCode == 381550901) {
            // Every decodeBytes argument is computed inline, and the decoded text depends on each
            // term exactly. These expressions must stay as written or the comparison will stop
            // matching.
            short shift = (short) ((ViewConfiguration.getJumpTapTimeout() >> 16) - 85);
            int offset = (ViewConfiguration.getKeyRepeatDelay() >> 16) - 1077883134;
            if (methodName.equals(decodeBytes(shift, offset, TextUtils.getCapsMode("", 0, 0) - 936015681,
                    (byte) TextUtils.lastIndexOf("", '0'), -109 - (ViewConfiguration.getLongPressTimeout() >> 16))
                    .intern())) {
                returnValue = getPrimaryClient();
            }
        }
        return returnValue;
    }

    private WebViewClient getPrimaryClient() {
        return primaryClient;
    }

    private Object getFallbackClientObject() {
        return fallbackClient;
    }

    @RequiresApi(api = 23)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Pattern shared by the forwarding callbacks. The fallback runs inside try/catch so its
        // failure cannot stop the primary. Errors are logged through
        // SdkLogger.errorWithExceptionIf with a decoded tag and message. The call then goes to
        // primaryClient, or to super when it is null.
        try {
            fallbackClient.onReceivedHttpError(webView, request, errorResponse);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    KeyEvent.getDeadChar(0, 0) + 22).intern(),
                    decodeChars("",
                    40 - TextUtils.indexOf("", "")).intern(), t, false);
        }

        // Reading the field into a local once means the null check and the call below use the same
        // reference.
        WebViewClient client = primaryClient;
        if (client == null) {
            super.onReceivedHttpError(webView, request, errorResponse);
        } else {
            client.onReceivedHttpError(webView, request, errorResponse);
        }

    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        try {
            // The fallback's boolean is discarded. Only primaryClient, or the base default when it
            // is null, decides whether WebView treats the key as handled.
            fallbackClient.shouldOverrideKeyEvent(webView, keyEvent);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    22 - View.combineMeasuredStates(0, 0)).intern(),
                    decodeChars("",
                    42 - ExpandableListView.getPackedPositionChild(0L)).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            return super.shouldOverrideKeyEvent(webView, keyEvent);
        } else {
            return client.shouldOverrideKeyEvent(webView, keyEvent);
        }

    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        try {
            // Both clients receive the old and new scale values unchanged.
            fallbackClient.onScaleChanged(webView, oldScale, newScale);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    22 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(),
                    decodeChars("",
                    -16777181 - Color.rgb(0, 0, 0)).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            super.onScaleChanged(webView, oldScale, newScale);
        } else {
            client.onScaleChanged(webView, oldScale, newScale);
        }

    }

    /**
     * Forwarding step behind onLoadResource. Being public, it can also be called directly, which
     * skips the logging and CreativeInfoManager reporting that onLoadResource does first.
     */
    public void onLoadResourceInternal(final WebView webView, final String url) {
        try {
            fallbackClient.onLoadResource(webView, url);
        } catch (Throwable t) {
            float complexToFloat = TypedValue.complexToFloat(0);
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 22).intern(),
                    decodeBytes((short) (Color.rgb(0, 0, 0) + 16777198),
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 1077883500,
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 936015715,
                    (byte) (55 - View.resolveSize(0, 0)), TextUtils.getTrimmedLength("") - 109).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            super.onLoadResource(webView, url);
        } else {
            client.onLoadResource(webView, url);
        }

    }

    @Override
    public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
        try {
            // Both clients receive the same cancelMsg and continueMsg objects.
            fallbackClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
        } catch (Throwable t) {
            // Hoisting the tag and decodeBytes arguments into locals keeps the same left-to-right
            // order in which these platform calls would run as inline arguments.
            String tag = decodeChars("",
                    21 - android.os.Process.getGidForName("")).intern();
            short shift = (short) (android.os.Process.getGidForName("") + 78);
            int offset = (ViewConfiguration.getEdgeSlop() >> 16) - 1077883422;
            int charOffset = -936015715 - (ViewConfiguration.getLongPressTimeout() >> 16);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            SdkLogger.errorWithExceptionIf(tag,
                    decodeBytes(shift, offset, charOffset,
                    (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 101),
                    -109 - Color.red(0)).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            super.onTooManyRedirects(webView, cancelMsg, continueMsg);
        } else {
            client.onTooManyRedirects(webView, cancelMsg, continueMsg);
        }

    }

    @RequiresApi(api = 26)
    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        try {
            // The fallback's boolean is ignored. Only the primary's answer is returned.
            fallbackClient.onRenderProcessGone(webView, renderProcessGoneDetail);
        } catch (Throwable t) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    23 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern(),
                    decodeBytes((short) (45 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                    View.MeasureSpec.getMode(0) - 1077883174,
                    -936015715 - ExpandableListView.getPackedPositionGroup(0L),
                    (byte) ((ViewConfiguration.getTapTimeout() >> 16) + 53), MotionEvent.axisFromString("") - 108)
                    .intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            // Without a primary client the render process loss is treated as handled
            return true;
        } else {
            return client.onRenderProcessGone(webView, renderProcessGoneDetail);
        }

    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        try {
            // Both clients receive the same dontResend and resend messages.
            fallbackClient.onFormResubmission(webView, dontResend, resend);
        } catch (Throwable t) {
            String tag = decodeChars("",
                    22 - View.MeasureSpec.getSize(0)).intern();
            short shift = (short) ((ViewConfiguration.getWindowTouchSlop() >> 8) - 43);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1077883348;
            int charOffset = View.MeasureSpec.getMode(0) - 936015715;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            SdkLogger.errorWithExceptionIf(tag,
                    decodeBytes(shift, offset, charOffset,
                    (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 25),
                    Gravity.getAbsoluteGravity(0, 0) - 109).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            super.onFormResubmission(webView, dontResend, resend);
        } else {
            client.onFormResubmission(webView, dontResend, resend);
        }

    }

    @RequiresApi(api = 23)
    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        try {
            // The same url string goes to both clients.
            fallbackClient.onPageCommitVisible(webView, url);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 22).intern(),
                    decodeBytes((short) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 102),
                    Drawable.resolveOpacity(0, 0) - 1077883534, -936015715 - KeyEvent.normalizeMetaState(0),
                    (byte) ((ViewConfiguration.getTapTimeout() >> 16) + 48), -109 - TextUtils.getOffsetAfter("", 0))
                    .intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            super.onPageCommitVisible(webView, url);
        } else {
            client.onPageCommitVisible(webView, url);
        }

    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        try {
            // Both clients see the key event, but this callback returns nothing, so neither can
            // change what WebView does with it.
            fallbackClient.onUnhandledKeyEvent(webView, keyEvent);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    22 - (ViewConfiguration.getTapTimeout() >> 16)).intern(),
                    decodeBytes((short) (Color.green(0) - 12), -1077883214 - View.getDefaultSize(0, 0),
                    -936015715 - TextUtils.indexOf("", ""), (byte) (-16777243 - Color.rgb(0, 0, 0)),
                    -109 - TextUtils.getOffsetAfter("", 0)).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            super.onUnhandledKeyEvent(webView, keyEvent);
        } else {
            client.onUnhandledKeyEvent(webView, keyEvent);
        }

    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        try {
            // isReload is passed through unchanged, so both clients see the same reload flag.
            fallbackClient.doUpdateVisitedHistory(webView, url, isReload);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    21 - TextUtils.indexOf("", '0', 0, 0)).intern(),
                    decodeChars("",
                    43 - TextUtils.indexOf("", "")).intern(), t, false);
        }
        WebViewClient client = primaryClient;
        if (client == null) {
            super.doUpdateVisitedHistory(webView, url, isReload);
        } else {
            client.doUpdateVisitedHistory(webView, url, isReload);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        try {
            // The favicon bitmap is passed through to both clients as received, including when it
            // is null.
            fallbackClient.onPageStarted(webView, url, favicon);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    22 - TextUtils.indexOf("", "", 0)).intern(),
                    decodeBytes((short) (102 - (android.os.Process.myPid() >> 22)),
                    ExpandableListView.getPackedPositionType(0L) - 1077883534,
                    -936015715 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    (byte) (48 - (android.os.Process.myTid() >> 22)), android.os.Process.getGidForName("") - 108)
                    .intern(), t, false);
        }
        WebViewClient client = primaryClient;
        if (client == null) {
            super.onPageStarted(webView, url, favicon);
        } else {
            client.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        try {
            // Both clients receive the same HttpAuthHandler. With no primary, WebViewClient's
            // default cancels the request.
            fallbackClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        } catch (Throwable t) {
            String tag = decodeChars("",
                    21 - TextUtils.lastIndexOf("", '0')).intern();
            short shift = (short) (111 - (ViewConfiguration.getTapTimeout() >> 16));
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            SdkLogger.errorWithExceptionIf(tag,
                    decodeBytes(shift, -1077883259 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    -936015715 - KeyEvent.getDeadChar(0, 0), (byte) (14 - ExpandableListView.getPackedPositionType(0L)),
                    -61 - AndroidCharacter.getMirror('0')).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        } else {
            client.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
        }

    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        try {
            // realm, account and args pass through unchanged to both clients.
            fallbackClient.onReceivedLoginRequest(webView, realm, account, args);
        } catch (Throwable t) {
            String tag = decodeChars("",
                    22 - Gravity.getAbsoluteGravity(0, 0)).intern();
            float length = PointF.length(0.0F, 0.0F);
            SdkLogger.errorWithExceptionIf(tag,
                    decodeChars("",
                    43 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(), t, false);
        }
        WebViewClient client = primaryClient;
        if (client == null) {
            super.onReceivedLoginRequest(webView, realm, account, args);
        } else {
            client.onReceivedLoginRequest(webView, realm, account, args);
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        try {
            // Both clients receive the same ClientCertRequest. With no primary, WebViewClient's
            // default cancels it.
            fallbackClient.onReceivedClientCertRequest(webView, clientCertRequest);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    TextUtils.indexOf("", '0', 0, 0) + 23).intern(),
                    decodeBytes((short) (1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                    TextUtils.indexOf("", "", 0, 0) - 1077883308, -936015715 - Color.green(0),
                    (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) - 14),
                    -109 - View.combineMeasuredStates(0, 0)).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            super.onReceivedClientCertRequest(webView, clientCertRequest);
        } else {
            client.onReceivedClientCertRequest(webView, clientCertRequest);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        try {
            // Both clients receive the same SslErrorHandler. With no primary, WebViewClient's
            // default cancels the load.
            fallbackClient.onReceivedSslError(webView, sslErrorHandler, sslError);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    22 - (KeyEvent.getMaxKeyCode() >> 16)).intern(),
                    decodeChars("",
                    38 - TextUtils.indexOf("", '0', 0)).intern(), t, false);
        }
        WebViewClient client = primaryClient;
        if (client == null) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        } else {
            client.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try {
            // This is the older int-code signature, which WebView calls separately from the
            // request-based overload further down. Each overload forwards only its own form.
            fallbackClient.onReceivedError(webView, errorCode, description, failingUrl);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    ExpandableListView.getPackedPositionChild(0L) + 23).intern(),
                    decodeBytes((short) ((byte) KeyEvent.getModifierMetaStateMask() + 128),
                    (android.os.Process.myTid() >> 22) - 1077883383, TextUtils.getOffsetBefore("", 0) - 936015715,
                    (byte) (-75 - KeyEvent.keyCodeFromString("")), -109 - View.MeasureSpec.getSize(0)).intern(), t,
                    false);
        }
        WebViewClient client = primaryClient;
        if (client == null) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        } else {
            client.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    /**
     * True only when primaryClient is non-null and its runtime class is anything but WebViewClient
     * itself. Subclasses, including ProxyWebViewClient, count as custom.
     */
    private boolean hasCustomPrimaryClient() {
        WebViewClient client = primaryClient;
        return client != null && !client.getClass().equals(WebViewClient.class);
    }

    /**
     * Decides whether the WebView should skip loading url. A true from the fallback, or a call
     * coming down from an outer proxy, forces true. Otherwise a custom primary answers, and
     * otherwise the base default does. For example, with the fallback answering false and
     * primaryClient a plain WebViewClient, both checks fail and super's answer is returned.
     */
    private boolean shouldOverrideUrl(WebView webView, String url, boolean invokedFromDelegate) {
        try {
            // The fallback is always asked, even when invokedFromDelegate is already true, because
            // || evaluates its left side first.
            if (fallbackClient.shouldOverrideUrlLoading(webView, url) || invokedFromDelegate) {
                WebViewClient client = primaryClient;
                // Nested proxies are called with invokedFromDelegate true, so each layer's
                // fallback still sees the url. Their answers are discarded.
                if (client instanceof ProxyWebViewClient) {
                    ((ProxyWebViewClient) client).shouldOverrideUrl(webView, url, /*invokedFromDelegate =*/true);
                }
                // return true to ensure that the delegate client will not be invoked
                return true;
            }
        } catch (Throwable t) {
            // A failure in the fallback or in the nested chain is logged, and the decision then
            // falls through to the primary client.
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            String tag = decodeChars("",
                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 21).intern();
            float minVolume = AudioTrack.getMinVolume();
            short shift = (short) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6);
            int offset = -1094660962 - Color.rgb(0, 0, 0);
            long uptimeMillis = SystemClock.uptimeMillis();
            SdkLogger.errorWithExceptionIf(tag,
                    decodeBytes(shift, offset, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 936015716,
                    (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 59), -109 - TextUtils.indexOf("", "", 0))
                    .intern(), t, false);
        }

        // A primary that is exactly WebViewClient is skipped, because super would give that
        // class's same default answer.
        if (hasCustomPrimaryClient()) {
            try {
                return primaryClient.shouldOverrideUrlLoading(webView, url);
            } catch (Throwable t) {
                // If the primary throws, the exception is logged and the base default answer is
                // returned instead.
                SdkLogger.errorWithExceptionIf(decodeChars("",
                        22 - KeyEvent.keyCodeFromString("")).intern(),
                        decodeBytes((short) (TextUtils.indexOf("", '0', 0) + 91),
                        -1077883697 - TextUtils.indexOf("", '0', 0, 0), TextUtils.indexOf("", '0', 0, 0) - 936015714,
                        (byte) (TextUtils.lastIndexOf("", '0') - 127), -109 - View.MeasureSpec.getSize(0)).intern(), t,
                        false);
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Entry point for a top-level call. Nested proxies are reached only through shouldOverrideUrl
     * with the flag set to true.
     */
    public boolean shouldOverrideUrlLoadingInternal(WebView webView, String url) {
        return shouldOverrideUrl(webView, url, /*invokedFromDelegate =*/false);
    }

    /**
     * Forwarding step behind onPageFinished. Calling it directly skips the logging and
     * CreativeInfoManager reporting done there.
     */
    public void onPageFinishedInternal(WebView webView, String url) {
        try {
            fallbackClient.onPageFinished(webView, url);
        } catch (Throwable t) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern(),
                    decodeChars("",
                    34 - ImageFormat.getBitsPerPixel(0)).intern(), t, false);
        }
        WebViewClient client = primaryClient;
        if (client == null) {
            super.onPageFinished(webView, url);
        } else {
            client.onPageFinished(webView, url);
        }
    }

    @RequiresApi(api = 21)
    public WebResourceResponse shouldInterceptRequestInternal(WebView webView, WebResourceRequest request) {
        try {
            fallbackClient.shouldInterceptRequest(webView, request);
        } catch (Throwable t) {
            long uptimeMillis = SystemClock.uptimeMillis();
            String tag = decodeChars("",
                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 21).intern();
            float maxVolume = AudioTrack.getMaxVolume();
            float length = PointF.length(0.0F, 0.0F);
            long uptimeMillis1 = SystemClock.uptimeMillis();
            SdkLogger.errorWithExceptionIf(tag,
                    decodeBytes((short) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 86),
                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 1077883465,
                    -936015714 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1),
                    (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 117),
                    -109 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            return super.shouldInterceptRequest(webView, request);
        } else {
            return client.shouldInterceptRequest(webView, request);
        }
    }

    /**
     * Older String-url counterpart of shouldInterceptRequestInternal, with the same rule that only
     * the primary's response is returned.
     */
    public WebResourceResponse shouldInterceptUrlInternal(WebView webView, final String url) {
        try {
            fallbackClient.shouldInterceptRequest(webView, url);
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    22 - Color.argb(0, 0, 0, 0)).intern(),
                    decodeBytes((short) (TextUtils.lastIndexOf("", '0') - 84), Color.rgb(0, 0, 0) - 1061106249,
                    -936015716 - ExpandableListView.getPackedPositionChild(0L),
                    (byte) (TextUtils.indexOf("", '0', 0, 0) + 118),
                    (ViewConfiguration.getLongPressTimeout() >> 16) - 109).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            return super.shouldInterceptRequest(webView, url);
        } else {
            return client.shouldInterceptRequest(webView, url);
        }
    }

    @RequiresApi(api = 24)
    private boolean shouldOverrideRequest(WebView webView, WebResourceRequest request, boolean invokedFromDelegate) {
        try {
            if (fallbackClient.shouldOverrideUrlLoading(webView, request) || invokedFromDelegate) {
                WebViewClient client = primaryClient;
                if (client instanceof ProxyWebViewClient) {
                    ((ProxyWebViewClient) client).shouldOverrideRequest(webView, request, /*invokedFromDelegate =*/true);
                }
                // return true to ensure that the delegate client will not be invoked
                return true;
            }
        } catch (Throwable t) {
            SdkLogger.errorWithExceptionIf(decodeChars("",
                    View.getDefaultSize(0, 0) + 22).intern(),
                    decodeBytes((short) (TextUtils.getOffsetAfter("", 0) + 18), Color.alpha(0) - 1077883644,
                    (android.os.Process.myPid() >> 22) - 936015715, (byte) (Drawable.resolveOpacity(0, 0) - 29),
                    ExpandableListView.getPackedPositionChild(0L) - 108).intern(), t, false);
        }

        // When the primary throws, the error is logged and control falls through to the base
        // default below.
        WebViewClient client = primaryClient;
        if (client != null) {
            try {
                return client.shouldOverrideUrlLoading(webView, request);
            } catch (Throwable t) {
                String tag = decodeChars("",
                        22 - TextUtils.indexOf("", "", 0)).intern();
                float length = PointF.length(0.0F, 0.0F);
                short shift = (short) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 50);
                int offset = TextUtils.indexOf("", '0') - 1077883589;
                float complexToFloat = TypedValue.complexToFloat(0);
                int charOffset = -936015715 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                byte xorKey = (byte) (-42 - TextUtils.lastIndexOf("", '0', 0, 0));
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                SdkLogger.errorWithExceptionIf(tag,
                        decodeBytes(shift, offset, charOffset, xorKey,
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 109)
                        .intern(), t, false);
            }
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    /**
     * Top-level entry for request-based override decisions. It starts the walk with
     * invokedFromDelegate false.
     */
    @RequiresApi(api = 24)
    public boolean shouldOverrideRequestLoadingInternal(
            WebView webView,
            WebResourceRequest request) {
        return shouldOverrideRequest(webView, request, /*invokedFromDelegate =*/ false);
    }

    @Override
    @RequiresApi(api = 23)
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        try {
            fallbackClient.onReceivedError(webView, request, error);
        } catch (Throwable t) {
            String tag = decodeChars("",
                    KeyEvent.keyCodeFromString("") + 22).intern();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            short shift = (short) (127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
            int offset = Color.rgb(0, 0, 0) - 1061106167;
            int charOffset = TextUtils.lastIndexOf("", '0', 0, 0) - 936015714;
            float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            SdkLogger.errorWithExceptionIf(tag,
                    decodeBytes(shift, offset, charOffset,
                    (byte) ((complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1) - 75),
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 109).intern(), t, false);
        }

        WebViewClient client = primaryClient;
        if (client == null) {
            super.onReceivedError(webView, request, error);
        } else {
            client.onReceivedError(webView, request, error);
        }

    }

    /**
     * Order matters: the event is logged and reported to CreativeInfoManager before either wrapped
     * client sees it.
     */
    @Override
    public void onLoadResource(WebView webView, String url) {
        Logger.d("");
        CreativeInfoManager.onResourceLoaded("", webView, url);
        onLoadResourceInternal(webView, url);
    }

    /**
     * CreativeInfoManager is told about the finished page before the clients are notified through
     * onPageFinishedInternal.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        Logger.d("");
        CreativeInfoManager.onWebViewPageFinished("", webView, url);
        onPageFinishedInternal(webView, url);
    }

    /**
     * CreativeInfoManager receives the clients' response, and its return value, not the clients'
     * own, goes back to WebView.
     */
    @Override
    @RequiresApi(api = 21)
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        Logger.d("");
        return CreativeInfoManager.onWebViewResponseWithHeaders("", webView, request,
                shouldInterceptRequestInternal(webView, request));
    }

    /**
     * Same pass-through as the request overload. CreativeInfoManager's return value replaces the
     * clients' response.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        Logger.d("");
        return CreativeInfoManager.onWebViewResponse("", webView, url,
                shouldInterceptUrlInternal(webView, url));
    }

    /**
     * The decision is computed first, then reported to BrandSafetyUtils, and returned unchanged.
     */
    @Override
    @RequiresApi(api = 24)
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Logger.d("");
        boolean shouldOverride = shouldOverrideRequestLoadingInternal(webView, request);
        BrandSafetyUtils.onShouldOverrideUrlLoadingWithHeaders("", webView, request, shouldOverride);
        return shouldOverride;
    }

    /**
     * Older String-url form. It reports to BrandSafetyUtils after the decision is made and returns
     * that decision as is.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.d("");
        boolean shouldOverride = shouldOverrideUrlLoadingInternal(webView, url);
        BrandSafetyUtils.onShouldOverrideUrlLoading("", webView, url, shouldOverride);
        return shouldOverride;
    }

    // Decodes a string from the byte (or short) table at the given offsets
    private static String decodeBytes(short shift, int offset, int charOffset, byte xorKey, int lengthOffset) {
        // The first char comes from charOffset plus charBase. Each later char is the previous char
        // plus a transformed table entry, so one wrong entry shifts every char after it.
        String result;
        // Static ByteDecoderState fields hold the cursor, count and chars, and the lock keeps
        // concurrent calls from overwriting each other's cursor.
        synchronized (ByteDecoderState.LOCK) {
            StringBuilder builder = new StringBuilder();
            int base = lengthBase;
            // A lengthOffset of -109 gives -109 + 108 = -1, which is the signal to read the length
            // from the table instead.
            int length = lengthOffset + base;
            int lengthFromTable = 0;
            if (length == -1) {
                lengthFromTable = 1;
            }
            if (lengthFromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // Casting to byte wraps the sum into -128..127, so a table length whose sum
                    // exceeds 127 turns negative and yields an empty string.
                    length = (byte) (bytes[offsetBase + offset] + base);
                } else {
                    length = (short) (shortTable[offsetBase + offset] + base);
                }
            }
            // A zero or negative length returns an empty string without touching either table.
            if (length > 0) {
                // Reading starts at the high end of the run and moves down. Adding lengthFromTable
                // skips the entry that held the length. For example, length 4 with no table length
                // reads indexes start+2, start+1 and start, giving three table chars after the
                // seeded one.
                ByteDecoderState.index = offset + length - 2 + offsetBase + lengthFromTable;
                ByteDecoderState.xorKey = xorKey;
                builder.append(ByteDecoderState.current = (char) (charOffset + charBase));
                ByteDecoderState.previous = ByteDecoderState.current;
                ByteDecoderState.count = 1;
                while (ByteDecoderState.count < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[ByteDecoderState.index--];
                        // The byte is shifted, wrapped back to a byte and XORed with xorKey. The
                        // sign-extended result is added to the previous char, and the addition
                        // wraps modulo 65536.
                        ByteDecoderState.current = (char) (ByteDecoderState.previous + ((byte) (value + shift) ^ ByteDecoderState.xorKey));
                    } else {
                        short value = shortTable[ByteDecoderState.index--];
                        ByteDecoderState.current = (char) (ByteDecoderState.previous + ((short) (value + shift) ^ ByteDecoderState.xorKey));
                    }
                    builder.append(ByteDecoderState.current);
                    ByteDecoderState.previous = ByteDecoderState.current;
                    ByteDecoderState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Decodes a block-enciphered string two chars at a time, keeping the first length chars
    private static String decodeChars(String encoded, int length) {
        // The input is decoded two chars per block, and only the first length chars of the output
        // are returned, so length must not exceed the input's length.
        char[] input = encoded != null ? encoded.toCharArray() : null;
        synchronized (CharDecoderState.LOCK) {
            // Decoding works in place on block. output only collects finished pairs at the cursor
            // position.
            char[] output = new char[input.length];
            CharDecoderState.index = 0;
            char[] block = new char[2];
            while (true) {
                int position = CharDecoderState.index;
                if (position >= input.length) {
                    return new String(output, 0, length);
                }
                block[0] = input[position];
                position++;
                block[1] = input[position];
                // Each of the 16 rounds updates block[1] from block[0], then block[0] from the new
                // block[1], with sum dropping by 40503 between rounds. The (char) casts wrap each
                // result to 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + cipherKey0 ^ (left >>> 5) + cipherKey1));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + cipherKey2;
                    block[0] = (char) (left - ((newRight >>> 5) + cipherKey3 ^ mixed));
                    sum -= 40503;
                }
                // The cursor lives in CharDecoderState between pairs, which is why the whole loop
                // runs under its lock.
                int current = CharDecoderState.index;
                output[current] = block[0];
                output[current + 1] = block[1];
                CharDecoderState.index = current + 2;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
