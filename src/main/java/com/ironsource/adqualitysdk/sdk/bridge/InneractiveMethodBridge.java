/*
 * Exposes a fixed set of ad SDK getters and types to a caller that works by string name.
 * resolveClass turns a name into one of the SDK's Class objects, and createHandlers builds a map
 * from names to Handler2 objects. Each handler casts entries of its argument list and calls a
 * package-level static wrapper, which calls a private getter that invokes the SDK method and
 * returns its result. Every name is compared or used as a key in the form of a string rebuilt by
 * decode from the static char table, so the static initializer must finish before any lookup. The
 * wrapper and getter methods also advance two static counters shared across the whole class.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.fyber.inneractive.sdk.R;
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;
import com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity;
import com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.config.enums.Tap;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRenderer;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveAdViewVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveContentController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.fyber.inneractive.sdk.external.VideoContentListenerAdapter;
import com.fyber.inneractive.sdk.mraid.IAMraidKit;
import com.fyber.inneractive.sdk.ui.IAmraidWebViewController;
import com.fyber.inneractive.sdk.ui.IArichMediaVideoView;
import com.fyber.inneractive.sdk.video.IAVideoKit;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InneractiveMethodBridge extends BaseAdapter {
    // Counters stepped on every call to steer the control flow
    private static int stateCounter = 1;
    /**
     * Starts at zero by default, while stateCounter starts at 1. Each update assigns one counter
     * from the other plus a small constant, modulo 128, so both stay within 0..127 and the
     * addition never comes near int overflow. For example, with stepCounter at 0,
     * getClickThroughUrl sets stateCounter to (0 + 93) % 128 = 93.
     */
    private static int stepCounter;
    // Encoded character table and key used by decode()
    private static char[] encodedTable;
    /**
     * Multiplied by the character position inside decode, so it has no effect on position 0 and
     * affects every later character.
     */
    private static long decodeKey;

    static {
        // Runs once when the class is initialised, before any decode call, so resolveClass,
        // toUnitDisplayType and createHandlers can rely on encodedTable being filled.
        try {
            char[] chars = new char[1352];
            // The literal is encoded as ISO-8859-1 bytes, and asCharBuffer reads them two at a
            // time as big-endian chars (ByteBuffer's default order) into exactly 1352 slots. Every
            // decode call needs offset + length to stay within those 1352 entries.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1352);
            encodedTable = chars;
            decodeKey = -3473968332612801139L;
        } catch (Throwable thrown) {
            // Any Throwable, including the checked UnsupportedEncodingException that getBytes
            // declares, is passed through rethrow so the initializer does not have to declare it.
            // A non-Error throwable then surfaces to the first user of the class as
            // ExceptionInInitializerError.
            throw rethrow(thrown);
        }
    }

    /**
     * Passes the name straight to BaseAdapter; this class keeps no per-instance state, since all
     * of its data lives in static fields.
     */
    public InneractiveMethodBridge(String name) {
        super(name);
    }

    /**
     * Reads the click-through URL through the chain spot.getAdContent().getClickThroughUrl(). A
     * spot whose ad content is null fails with NullPointerException on the second call. Reached
     * only through clickThroughUrlOf.
     */
    private static String getClickThroughUrl(InneractiveAdSpot spot) {
        // Counter bookkeeping only; the URL comes entirely from the SDK call on the next line.
        stateCounter = (stepCounter + 93) % 128;
        String clickThroughUrl = spot.getAdContent().getClickThroughUrl();
        int step = stateCounter + 37;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return clickThroughUrl;
    }

    /**
     * Returns the unit controller the spot has currently selected, exactly as InneractiveAdSpot
     * reports it. Reached through selectedUnitController.
     */
    private static InneractiveUnitController getSelectedUnitController(InneractiveAdSpot spot) {
        int step = stepCounter + 21;
        stateCounter = step % 128;
        int parity = step % 2;
        // The SDK call is made between the two counter updates, so the controller is fetched
        // before the second counter value is computed.
        InneractiveUnitController selectedUnitController = spot.getSelectedUnitController();
        if (parity == 0) {
            int trap = 18 / 0;
        }
        int nextStep = stepCounter + 121;
        stateCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return selectedUnitController;
    }

    /**
     * Returns the int resource id of the MRAID web view from the SDK's generated R class. The two
     * branches make the same getMraidWebViewId call, so the value does not depend on the counters.
     * Used by the handler that takes no arguments.
     */
    static int mraidWebViewId() {
        int step = stateCounter + 85;
        stepCounter = step % 128;
        int id;
        if (step % 2 != 0) {
            id = getMraidWebViewId();
            int trap = 47 / 0;
        } else {
            id = getMraidWebViewId();
        }
        // Updates stepCounter from stateCounter after the id is fetched; it has no influence on
        // the returned id.
        stepCounter = (stateCounter + 49) % 128;
        return id;
    }

    /**
     * Package-level wrapper that the selected-unit-controller handler calls. It adds a counter
     * step around getSelectedUnitController and returns that controller unchanged.
     */
    static InneractiveUnitController selectedUnitController(InneractiveAdSpot spot) {
        int step = stateCounter + 63;
        stepCounter = step % 128;
        int parity = step % 2;
        InneractiveUnitController controller = getSelectedUnitController(spot);
        if (parity != 0) {
            int trap = 22 / 0;
        }
        // Runs after the private getter, which has itself changed both counters, so the value
        // written here builds on the getter's updates.
        stateCounter = (stepCounter + 109) % 128;
        return controller;
    }

    /**
     * Returns the request the spot is currently processing. Both branches call
     * spot.getCurrentProcessedRequest, so the SDK method is invoked before the counter-dependent
     * branch completes. Reached through currentProcessedRequest.
     */
    private static InneractiveAdRequest getCurrentProcessedRequest(InneractiveAdSpot spot) {
        int step = stateCounter + 67;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            spot.getCurrentProcessedRequest();
            throw null;
        }
        return spot.getCurrentProcessedRequest();
    }

    /**
     * Returns the spot's ad content typed as Object, so callers that receive it through a handler
     * need no compile-time knowledge of the content class. Reached through adContent.
     */
    private static Object getAdContent(InneractiveAdSpot spot) {
        int step = stepCounter + 89;
        stateCounter = step % 128;
        int parity = step % 2;
        Object adContent = spot.getAdContent();
        if (parity == 0) {
            int trap = 89 / 0;
        }
        return adContent;
    }

    /**
     * Asks the spot's ad content whether it is a fullscreen ad. A null ad content fails with
     * NullPointerException before any result is produced. Reached through checkFullscreenSpot.
     */
    private static boolean isFullscreenSpot(InneractiveAdSpot spot) {
        stateCounter = (stepCounter + 95) % 128;
        boolean fullscreenAd = spot.getAdContent().isFullscreenAd();
        // Both assignments here write stateCounter from stepCounter, so the second one simply
        // overwrites the first.
        stateCounter = (stepCounter + 5) % 128;
        return fullscreenAd;
    }

    /**
     * Wrapper used by the ad-spot handler. It maps a view unit controller back to its owning spot
     * through getAdSpot and returns that spot unchanged.
     */
    static InneractiveAdSpot adSpotOf(InneractiveAdViewUnitController controller) {
        stateCounter = (stepCounter + 119) % 128;
        InneractiveAdSpot spot = getAdSpot(controller);
        int step = stepCounter + 39;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return spot;
    }

    /**
     * Returns the fullscreen activity's layout ViewGroup as an Object through getLayout. It is the
     * target of the layout handler, which casts its first argument to
     * InneractiveFullscreenAdActivity.
     */
    static Object layoutOf(InneractiveFullscreenAdActivity activity) {
        stepCounter = (stateCounter + 29) % 128;
        Object layout = getLayout(activity);
        stepCounter = (stateCounter + 109) % 128;
        return layout;
    }

    /**
     * Wrapper for the current-request handler. It advances stepCounter from stateCounter and
     * returns what getCurrentProcessedRequest yields for the same spot.
     */
    static InneractiveAdRequest currentProcessedRequest(InneractiveAdSpot spot) {
        int step = stateCounter + 13;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            getCurrentProcessedRequest(spot);
            throw null;
        }
        return getCurrentProcessedRequest(spot);
    }

    /**
     * Wrapper for the spot-id handler. It returns the request's spot id string as getSpotId reads
     * it, with counter updates on both sides of the call.
     */
    static String spotIdOf(InneractiveAdRequest request) {
        stateCounter = (stepCounter + 67) % 128;
        String spotId = getSpotId(request);
        stepCounter = (stateCounter + 49) % 128;
        return spotId;
    }

    /**
     * Wrapper for the ad-content handler. It steps stateCounter from stepCounter, then delegates
     * to getAdContent and returns its result.
     */
    static Object adContent(InneractiveAdSpot spot) {
        int step = stepCounter + 17;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            getAdContent(spot);
            throw null;
        }
        return getAdContent(spot);
    }

    /**
     * Asks the spot's ad content whether it is a video ad, in the same way isFullscreenSpot asks
     * about fullscreen. Reached through checkVideoSpot.
     */
    private static boolean isVideoSpot(InneractiveAdSpot spot) {
        stateCounter = (stepCounter + 31) % 128;
        boolean videoAd = spot.getAdContent().isVideoAd();
        stepCounter = (stateCounter + 87) % 128;
        return videoAd;
    }

    /**
     * Maps a display-type name to a UnitDisplayType constant in two stages. The hash switch picks
     * one candidate, equals against the decoded candidate confirms it (distinct strings can share
     * a hashCode), and the resulting index feeds the second switch. index starts at 5, so a name
     * that hits case -1841345251 and passes equals keeps 5 and yields SQUARE. A mismatch or
     * unknown hash sets -1 and yields null. A null name throws NullPointerException at hashCode.
     */
    private static Enum toUnitDisplayType(String displayTypeName) {
        int hashCode = displayTypeName.hashCode();
        int index = 5;
        switch (hashCode) {
            case -2032180703:
                {
                    char key = (char) (android.os.Process.getGidForName("") + 1);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // The key, length and offset passed to decode are computed inline from
                    // framework calls, so each lookup rebuilds the candidate string from
                    // encodedTable before it is compared.
                    if (displayTypeName.equals(decode(key, 8 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            TextUtils.indexOf("", '0', 0) + 1346).intern())) {
                        index = 7;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -1841345251:
                // This case, unlike the others, assigns no index on a match; the break leaves the
                // initial 5 in place.
                if (displayTypeName.equals(decode((char) (TextUtils.lastIndexOf("", '0') + 2983),
                        6 - View.resolveSizeAndState(0, 0, 0),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1331).intern())) {
                    break;
                }
                index = -1;
                break;
            case -1372958932:
                {
                    char key = (char) (TextUtils.indexOf("", '0', 0) + 1);
                    int count = 12 - KeyEvent.normalizeMetaState(0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (displayTypeName.equals(decode(key, count,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1290).intern())) {
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -1201514634:
                {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (displayTypeName.equals(decode(
                            (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                            Color.blue(0) + 8, 1337 - (android.os.Process.myTid() >> 22)).intern())) {
                        index = 6;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -77725029:
                if (displayTypeName.equals(decode((char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 28975),
                        -16777207 - Color.rgb(0, 0, 0), Color.blue(0) + 1303).intern())) {
                    // On a LANDSCAPE match this line only moves a counter; the result depends
                    // solely on index 1.
                    stateCounter = (stepCounter + 83) % 128;
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 73622449:
                {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (displayTypeName.equals(decode((char) (1
                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            5 - TextUtils.getCapsMode("", 0, 0), (ViewConfiguration.getLongPressTimeout() >> 16) + 1312)
                            .intern())) {
                        stepCounter = (stateCounter + 99) % 128;
                        index = 2;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 543046670:
                if (displayTypeName.equals(decode((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 52147),
                        8 - TextUtils.getOffsetBefore("", 0), 1323 - TextUtils.getOffsetBefore("", 0)).intern())) {
                    stateCounter = (stepCounter + 71) % 128;
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 1951953708:
                if (displayTypeName.equals(decode((char) KeyEvent.keyCodeFromString(""), View.combineMeasuredStates(0, 0) + 6,
                        ImageFormat.getBitsPerPixel(0) + 1318).intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Each index from 0 to 7 maps to exactly one constant. The -1 used for every rejected name
        // falls to default and returns null, so callers get null instead of an exception for an
        // unknown name.
        switch (index) {
            case 0:
                return UnitDisplayType.INTERSTITIAL;
            case 1:
                return UnitDisplayType.LANDSCAPE;
            case 2:
                return UnitDisplayType.MRECT;
            case 3:
                return UnitDisplayType.BANNER;
            case 4:
                return UnitDisplayType.REWARDED;
            case 5:
                return UnitDisplayType.SQUARE;
            case 6:
                return UnitDisplayType.VERTICAL;
            case 7:
                return UnitDisplayType.DEFAULT;
            default:
                return null;
        }
    }

    /**
     * Reads the MRAID web view id constant from the SDK's R.id class. Both paths read the same
     * field, so the id is unaffected by the counter.
     */
    private static int getMraidWebViewId() {
        int step = stateCounter + 105;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            int webViewId = R.id.inneractive_webview_mraid;
            throw null;
        }
        return R.id.inneractive_webview_mraid;
    }

    /**
     * Wrapper for the display-type handler. It surrounds toUnitDisplayType with counter steps and
     * returns its enum constant, or null for an unrecognised name.
     */
    static Enum unitDisplayTypeOf(String displayTypeName) {
        stateCounter = (stepCounter + 119) % 128;
        Enum displayType = toUnitDisplayType(displayTypeName);
        stepCounter = (stateCounter + 99) % 128;
        return displayType;
    }

    /**
     * Wrapper for the click-through handler. It forwards to getClickThroughUrl and returns the URL
     * string as the SDK supplies it.
     */
    static String clickThroughUrlOf(InneractiveAdSpot spot) {
        stateCounter = (stepCounter + 31) % 128;
        String clickThroughUrl = getClickThroughUrl(spot);
        stepCounter = (stateCounter + 23) % 128;
        return clickThroughUrl;
    }

    /**
     * Wrapper for the events-listener handler. It returns whatever listener the fullscreen video
     * content controller currently holds, via getEventsListener.
     */
    static InneractiveContentController.EventsListener eventsListenerOf(InneractiveFullscreenVideoContentController controller) {
        stateCounter = (stepCounter + 65) % 128;
        InneractiveContentController.EventsListener listener = getEventsListener(controller);
        stepCounter = (stateCounter + 83) % 128;
        return listener;
    }

    /**
     * Wrapper for the only handler with two arguments. It installs listener on controller through
     * setEventsListener and returns nothing, so that handler answers null.
     */
    static void applyEventsListener(InneractiveContentController controller,
            InneractiveContentController.EventsListener listener) {
        int step = stepCounter + 53;
        stateCounter = step % 128;
        int parity = step % 2;
        // The listener is set before the counter parity is checked, so the SDK controller is
        // already changed whichever branch follows.
        setEventsListener(controller, listener);
        if (parity == 0) {
            throw null;
        }
    }

    // Builds a string from the encoded table, starting at offset, keyed by key
    private static String decode(char key, int length, int offset) {
        // DecoderState.position is shared static state that holds the loop index. The lock keeps
        // two threads decoding at once from overwriting each other's index and mixing characters.
        synchronized (DecoderState.lock) {
            // One output slot for each requested character; the loop fills slots 0 to length - 1
            // in order and returns once the position reaches length.
            char[] chars = new char[length];
            DecoderState.position = 0;
            while (true) {
                int index = DecoderState.position;
                if (index >= length) {
                    return new String(chars);
                }
                // Multiplication binds tighter than XOR, so index * decodeKey is computed as a
                // long and XORed with the table char and the key, and the cast keeps the low 16
                // bits. At index 0 the product is 0, so the first output char is just
                // encodedTable[offset] ^ key.
                chars[index] = (char) (encodedTable[offset + index] ^ index * decodeKey ^ key);
                index++;
                DecoderState.position = index;
            }
        }
    }

    /**
     * Wrapper for the selected-content handler. Both branches call getSelectedContentController,
     * and the result of the second call is what gets returned.
     */
    static Object selectedContentControllerOf(InneractiveUnitController controller) {
        int step = stateCounter + 11;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            getSelectedContentController(controller);
            throw null;
        }
        return getSelectedContentController(controller);
    }

    /**
     * Returns the content controller the unit controller has selected, typed as Object for the
     * handler map.
     */
    private static Object getSelectedContentController(InneractiveUnitController controller) {
        stepCounter = (stateCounter + 61) % 128;
        InneractiveContentController selectedContentController = controller.getSelectedContentController();
        stepCounter = (stateCounter + 69) % 128;
        return selectedContentController;
    }

    /**
     * Wrapper for the fullscreen handler. It returns isFullscreenSpot's answer, which the handler
     * boxes as a Boolean.
     */
    static boolean checkFullscreenSpot(InneractiveAdSpot spot) {
        int step = stepCounter + 55;
        stateCounter = step % 128;
        int parity = step % 2;
        boolean fullscreen = isFullscreenSpot(spot);
        if (parity == 0) {
            int trap = 14 / 0;
        }
        // Written after isFullscreenSpot has already changed both counters, so it builds on those
        // values.
        stateCounter = (stepCounter + 45) % 128;
        return fullscreen;
    }

    /**
     * Reports the SDK version string from InneractiveAdManager.getVersion as this adapter's tag.
     * Both branches make the same static call, so the tag does not depend on the counter.
     */
    @Override
    public final String getTag() {
        int step = stepCounter + 101;
        stateCounter = step % 128;
        String version;
        if (step % 2 == 0) {
            version = InneractiveAdManager.getVersion();
            int trap = 55 / 0;
        } else {
            version = InneractiveAdManager.getVersion();
        }
        return version;
    }

    /**
     * Wrapper for the advertiser-domain handler. It returns the domain string that
     * getAdvertiserDomain reads from the impression data.
     */
    static String advertiserDomainOf(ImpressionData data) {
        stateCounter = (stepCounter + 29) % 128;
        String advertiserDomain = getAdvertiserDomain(data);
        int step = stepCounter + 11;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return advertiserDomain;
    }

    /**
     * Returns the spot that owns the given view unit controller, as controller.getAdSpot reports
     * it. Reached through adSpotOf.
     */
    private static InneractiveAdSpot getAdSpot(InneractiveAdViewUnitController controller) {
        stepCounter = (stateCounter + 63) % 128;
        InneractiveAdSpot adSpot = controller.getAdSpot();
        int step = stateCounter + 31;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 90 / 0;
        }
        return adSpot;
    }

    /**
     * Fetches the fullscreen activity's layout ViewGroup and hands it back as Object. The second
     * counter update runs only on the path that returns.
     */
    private static Object getLayout(InneractiveFullscreenAdActivity activity) {
        int step = stateCounter + 85;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            activity.getLayout();
            throw null;
        }
        ViewGroup layout = activity.getLayout();
        stepCounter = (stateCounter + 33) % 128;
        return layout;
    }

    /**
     * Resolves a class name to one of the SDK's Class objects with the same hash-then-equals
     * scheme as toUnitDisplayType. index starts at 34. A plain break inside the switch falls
     * through to the index = -1 line below it, while break found jumps past that line and keeps
     * the chosen index. For example, a name that hits case 305774826 and passes equals leaves 34
     * and returns InneractiveAdViewEventsListenerWithImpressionData. A null name throws
     * NullPointerException at hashCode.
     */
    @Override
    final Class resolveClass(String className) {
        int hashCode = className.hashCode();
        int index = 34;
        // The labelled block marks the boundary between breaking out with a match and falling
        // through to the no-match assignment.
        found: {
            switch (hashCode) {
                case -1764994669:
                    {
                        char key = (char) Color.blue(0);
                        int count = 10 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        float length = PointF.length(0.0F, 0.0F);
                        if (className.equals(decode(key, count, 864 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
                            index = 29;
                            break found;
                        }
                        break;
                    }
                case -1757761411:
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (className.equals(decode((char) ((globalActionKeyTimeout < 0L ? -1
                                : globalActionKeyTimeout == 0L ? 0 : 1) - 1), KeyEvent.getDeadChar(0, 0) + 27,
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 803).intern())) {
                            stateCounter = (stepCounter + 119) % 128;
                            index = 26;
                            break found;
                        }
                        break;
                    }
                case -1751837367:
                    if (className.equals(decode((char) (ViewConfiguration.getTapTimeout() >> 16),
                            KeyEvent.keyCodeFromString("") + 31, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 105)
                            .intern())) {
                        index = 2;
                        break found;
                    }
                    break;
                case -1661930846:
                    {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (className.equals(decode((char) ((packedPositionForGroup < 0L ? -1
                                : packedPositionForGroup == 0L ? 0 : 1) + 49123),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 80,
                                (KeyEvent.getMaxKeyCode() >> 16) + 247).intern())) {
                            index = 5;
                            break found;
                        }
                        break;
                    }
                case -1611796569:
                    if (className.equals(decode((char) (39135 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                            36 - ExpandableListView.getPackedPositionChild(0L), TextUtils.indexOf("", '0') + 582)
                            .intern())) {
                        index = 18;
                        break found;
                    }
                    break;
                case -1452673136:
                    if (className.equals(decode((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20,
                            344 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                        index = 7;
                        break found;
                    }
                    break;
                case -1264220508:
                    {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (className.equals(decode((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 31,
                                (ViewConfiguration.getScrollBarSize() >> 8) + 477).intern())) {
                            index = 13;
                            break found;
                        }
                        break;
                    }
                case -1205203919:
                    {
                        char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        float length = PointF.length(0.0F, 0.0F);
                        if (className.equals(decode(key, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 42,
                                (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 538).intern())) {
                            // Counter step taken only on this match; index 17 is what decides the
                            // returned class.
                            int step = stateCounter + 15;
                            stepCounter = step % 128;
                            index = 17;
                            break found;
                        }
                        break;
                    }
                case -1190251081:
                    if (className.equals(decode((char) (21257 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                            35 - (ViewConfiguration.getEdgeSlop() >> 16), (KeyEvent.getMaxKeyCode() >> 16) + 708)
                            .intern())) {
                        index = 23;
                        break found;
                    }
                    break;
                case -1115843213:
                    {
                        char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (!className.equals(decode(key,
                                13 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                874 - View.MeasureSpec.getSize(0)).intern())) {
                            break;
                        }
                        int step = stepCounter + 59;
                        stateCounter = step % 128;
                        // Both branches assign 30, so a match here always yields ImpressionData
                        // whatever the counter parity.
                        if (step % 2 == 0) {
                            index = 30;
                            break found;
                        }
                        index = 30;
                        break found;
                    }
                case -955341033:
                    {
                        char key = (char) TextUtils.getCapsMode("", 0, 0);
                        int count = TextUtils.lastIndexOf("", '0') + 11;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (className.equals(decode(key, count, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 830)
                                .intern())) {
                            index = 27;
                            break found;
                        }
                        break;
                    }
                case -758374370:
                    if (className.equals(decode((char) (TextUtils.lastIndexOf("", '0', 0) + 7672),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 39,
                            743 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                        index = 24;
                        break found;
                    }
                    break;
                case -587023626:
                    if (className.equals(decode((char) (45048 - View.MeasureSpec.getMode(0)),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 24,
                            839 - android.os.Process.getGidForName("")).intern())) {
                        index = 28;
                        break found;
                    }
                    break;
                case -312786562:
                    if (className.equals(decode((char) (TextUtils.getTrimmedLength("") + 38082),
                            TextUtils.indexOf("", '0', 0, 0) + 35, Color.alpha(0)).intern())) {
                        stateCounter = (stepCounter + 83) % 128;
                        index = 0;
                        break found;
                    }
                    break;
                case -233888832:
                    {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if (className.equals(decode((char) (42783 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                55 - Color.alpha(0), Color.blue(0) + 929).intern())) {
                            index = 33;
                            break found;
                        }
                        break;
                    }
                case -50587944:
                    if (className.equals(decode((char) (android.os.Process.myPid() >> 22), AndroidCharacter.getMirror('0') - 33,
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 508).intern())) {
                        index = 14;
                        break found;
                    }
                    break;
                case 82:
                    if (className.equals(decode((char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                            1 - TextUtils.getCapsMode("", 0, 0),
                            537 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                        stateCounter = (stepCounter + 111) % 128;
                        index = 16;
                        break found;
                    }
                    break;
                case 83843:
                    {
                        char key = (char) Color.alpha(0);
                        int count = 3 - (KeyEvent.getMaxKeyCode() >> 16);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (className.equals(decode(key, count,
                                661 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
                            index = 21;
                            break found;
                        }
                        break;
                    }
                case 114221977:
                    if (className.equals(decode((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 28,
                            424 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                        index = 11;
                        break found;
                    }
                    break;
                case 218220615:
                    if (className.equals(decode((char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 55552),
                            24 - View.resolveSize(0, 0), View.MeasureSpec.getMode(0) + 385).intern())) {
                        index = 9;
                        break found;
                    }
                    break;
                case 294386593:
                    if (!className.equals(decode((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 17,
                            ExpandableListView.getPackedPositionChild(0L) + 328).intern())) {
                        break;
                    }
                    index = 6;
                    break found;
                case 305774826:
                    if (className.equals(decode((char) (android.os.Process.myTid() >> 22),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 49, -16776232 - Color.rgb(0, 0, 0))
                            .intern())) {
                        // Exits with index still at its initial 34. This is the only case that
                        // relies on that starting value.
                        break found;
                    }
                    break;
                case 334157136:
                    {
                        char key = (char) TextUtils.getTrimmedLength("");
                        int count = 20 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (className.equals(decode(key, count,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 887).intern())) {
                            index = 31;
                            break found;
                        }
                        break;
                    }
                case 598324252:
                    if (className.equals(decode((char) TextUtils.getOffsetBefore("", 0), 25 - View.resolveSizeAndState(0, 0, 0),
                            Color.argb(0, 0, 0, 0) + 452).intern())) {
                        index = 12;
                        break found;
                    }
                    break;
                case 652259752:
                    {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (className.equals(decode((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                                44 - KeyEvent.getDeadChar(0, 0), 664 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                            index = 22;
                            break found;
                        }
                        break;
                    }
                case 778319234:
                    {
                        float minVolume = AudioTrack.getMinVolume();
                        if (className.equals(decode((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                21 - (ViewConfiguration.getScrollBarSize() >> 8), 782 - TextUtils.indexOf("", "", 0))
                                .intern())) {
                            index = 25;
                            break found;
                        }
                        break;
                    }
                case 809010015:
                    if (className.equals(decode((char) TextUtils.indexOf("", "", 0, 0),
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 23, 637 - TextUtils.indexOf("", '0', 0, 0))
                            .intern())) {
                        stateCounter = (stepCounter + 89) % 128;
                        index = 20;
                        break found;
                    }
                    break;
                case 986039922:
                    if (className.equals(decode((char) Color.argb(0, 0, 0, 0), 20 - (KeyEvent.getMaxKeyCode() >> 16),
                            TextUtils.indexOf("", '0', 0, 0) + 619).intern())) {
                        index = 19;
                        break found;
                    }
                    break;
                case 996606931:
                    {
                        char key = (char) TextUtils.indexOf("", "", 0, 0);
                        int count = 15 - KeyEvent.getDeadChar(0, 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (className.equals(decode(key, count,
                                410 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern())) {
                            stateCounter = (stepCounter + 49) % 128;
                            index = 10;
                            break found;
                        }
                        break;
                    }
                case 1840053850:
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                + 36281);
                        int count = 71 - KeyEvent.keyCodeFromString("");
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (className.equals(decode(key, count, 34 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))
                                .intern())) {
                            // The chained assignment updates stepCounter first and then derives
                            // stateCounter from the new value in a single statement.
                            stateCounter = ((stepCounter = (stateCounter + 15) % 128) + 37) % 128;
                            index = 1;
                            break found;
                        }
                        break;
                    }
                case 1945237502:
                    {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (!className.equals(decode((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 54521),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 43,
                                204 - (android.os.Process.myPid() >> 22)).intern())) {
                            break;
                        }
                        int step = stepCounter + 31;
                        stateCounter = step % 128;
                        // Parity picks index 5 or 4, but the second switch maps both to
                        // InneractiveRichMediaVideoPlayerActivityCore, so the class returned is
                        // the same either way.
                        if (step % 2 == 0) {
                            index = 5;
                            break found;
                        }
                        index = 4;
                        break found;
                    }
                case 1956883725:
                    if (className.equals(decode((char) (ViewConfiguration.getTapTimeout() >> 16),
                            TextUtils.indexOf("", '0', 0, 0) + 15,
                            523 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
                        index = 15;
                        break found;
                    }
                    break;
                case 2019288557:
                    if (className.equals(decode((char) (37861 - (ViewConfiguration.getTapTimeout() >> 16)),
                            -16777148 - Color.rgb(0, 0, 0), Color.red(0) + 136).intern())) {
                        index = 3;
                        break found;
                    }
                    break;
                case 2082429859:
                    {
                        char key = (char) TextUtils.getTrimmedLength("");
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (className.equals(decode(key,
                                22 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                (byte) KeyEvent.getModifierMetaStateMask() + 909).intern())) {
                            index = 32;
                            break found;
                        }
                        break;
                    }
                case 2110184418:
                    {
                        char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (className.equals(decode(key, 21 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                MotionEvent.axisFromString("") + 365).intern())) {
                            index = 8;
                            break found;
                        }
                        break;
                    }
                default:
                    break;
            }
            // Reached only by a plain break, meaning the hash was unknown or equals rejected the
            // candidate. -1 then selects default below and the method returns null.
            index = -1;
        }
        // Indexes 0 and 1, 2 and 3, and 4 and 5 share a class in pairs. Every other index from 6
        // to 34 maps to its own class, and -1 gives null.
        switch (index) {
            case 0:
            case 1:
                return InneractiveInternalBrowserActivity.class;
            case 2:
            case 3:
                return InneractiveFullscreenAdActivity.class;
            case 4:
            case 5:
                return InneractiveRichMediaVideoPlayerActivityCore.class;
            case 6:
                return InneractiveAdSpot.class;
            case 7:
                return InneractiveAdRequest.class;
            case 8:
                return InneractiveAdRenderer.class;
            case 9:
                return InneractiveMediationName.class;
            case 10:
                return IAConfigManager.class;
            case 11:
                return InneractiveContentController.class;
            case 12:
                return InneractiveUnitController.class;
            case 13:
                return InneractiveAdViewUnitController.class;
            case 14:
                return UnitDisplayType.class;
            case 15:
                return InneractiveUnitController.EventsListener.class;
            case 16:
                return R.class;
            case 17:
                return InneractiveFullscreenVideoContentController.class;
            case 18:
                return InneractiveFullscreenAdEventsListener.class;
            case 19:
                return VideoContentListener.class;
            case 20:
                return InneractiveInternalBrowserActivity.InternalBrowserListener.class;
            case 21:
                return Tap.class;
            case 22:
                return InneractiveFullscreenAdEventsListenerAdapter.class;
            case 23:
                return InneractiveFullscreenUnitController.class;
            case 24:
                return InneractiveAdViewVideoContentController.class;
            case 25:
                return InneractiveUnitController.EventsListenerAdapter.class;
            case 26:
                return VideoContentListenerAdapter.class;
            case 27:
                return IAMraidKit.class;
            case 28:
                return IAmraidWebViewController.class;
            case 29:
                return IAVideoKit.class;
            case 30:
                return ImpressionData.class;
            case 31:
                return IArichMediaVideoView.class;
            case 32:
                return IArichMediaVideoView.BaseVideoViewListener.class;
            case 33:
                return InneractiveFullscreenAdEventsListenerWithImpressionData.class;
            case 34:
                return InneractiveAdViewEventsListenerWithImpressionData.class;
            default:
                return null;
        }
    }

    /**
     * Wrapper for the video handler. It returns isVideoSpot's answer for the spot, which the
     * handler boxes as a Boolean.
     */
    static boolean checkVideoSpot(InneractiveAdSpot spot) {
        stepCounter = (stateCounter + 113) % 128;
        boolean video = isVideoSpot(spot);
        int step = stepCounter + 43;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 7 / 0;
        }
        return video;
    }

    /**
     * Reads the advertiser domain from the impression data. The value is taken before the counter
     * parity is checked.
     */
    private static String getAdvertiserDomain(ImpressionData data) {
        int step = stepCounter + 49;
        stateCounter = step % 128;
        int parity = step % 2;
        String advertiserDomain = data.getAdvertiserDomain();
        if (parity == 0) {
            int trap = 13 / 0;
        }
        stepCounter = (stateCounter + 105) % 128;
        return advertiserDomain;
    }

    /**
     * Builds a new HashMap on every call, with 15 entries, each keyed by an interned decoded name.
     * If two decoded names were equal, the later put would replace the earlier handler. Each
     * handler casts entries of args to the expected SDK type, so a wrong type throws
     * ClassCastException and a missing entry throws IndexOutOfBoundsException. None of the
     * handlers read callArguments.
     */
    @Override
    final Map<String, Handler2> createHandlers() {
        Map<String, Handler2> handlers = new HashMap<>();
        handlers.put(decode((char) View.resolveSize(0, 0), (ViewConfiguration.getPressedStateDuration() >> 16) + 26,
                1033 - (android.os.Process.myPid() >> 22)).intern(), new Handler2() {
            // Casts the first argument to InneractiveAdSpot and returns the request that spot is
            // currently processing.
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                return InneractiveMethodBridge.currentProcessedRequest((InneractiveAdSpot) args.get(0));
            }
        });
        // The key and length for this name are computed into locals first, then passed to decode
        // together with an inline offset.
        char spotIdKey = (char) KeyEvent.keyCodeFromString("");
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        handlers.put(decode(spotIdKey, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 9,
                View.getDefaultSize(0, 0) + 1059).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                return InneractiveMethodBridge.spotIdOf((InneractiveAdRequest) args.get(0));
            }
        });
        handlers.put(decode((char) (KeyEvent.getMaxKeyCode() >> 16), 12 - KeyEvent.keyCodeFromString(""),
                1068 - TextUtils.getOffsetAfter("", 0)).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // Returns the spot's ad content as a plain Object; the caller decides how to use
                // it.
                return InneractiveMethodBridge.adContent((InneractiveAdSpot) args.get(0));
            }
        });
        char fullscreenKey = (char) Color.argb(0, 0, 0, 0);
        int fullscreenLength = TextUtils.getCapsMode("", 0, 0) + 14;
        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        handlers.put(decode(fullscreenKey, fullscreenLength, (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1) + 1080).intern(),
                new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // The boolean result is autoboxed to Boolean to fit the Object return type.
                return InneractiveMethodBridge.checkFullscreenSpot((InneractiveAdSpot) args.get(0));
            }
        });
        float scrollFriction = ViewConfiguration.getScrollFriction();
        handlers.put(decode((char) (37516 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                9 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 1094 - (ViewConfiguration.getTapTimeout() >> 16))
                .intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                return InneractiveMethodBridge.checkVideoSpot((InneractiveAdSpot) args.get(0));
            }
        });
        handlers.put(decode((char) Color.blue(0), 17 - TextUtils.lastIndexOf("", '0', 0),
                ExpandableListView.getPackedPositionGroup(0L) + 1103).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                return InneractiveMethodBridge.clickThroughUrlOf((InneractiveAdSpot) args.get(0));
            }
        });
        handlers.put(decode((char) (43439 - (android.os.Process.myPid() >> 22)), (ViewConfiguration.getTapTimeout() >> 16) + 9,
                1121 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // Expects the activity itself as argument 0 and returns its layout ViewGroup.
                return InneractiveMethodBridge.layoutOf((InneractiveFullscreenAdActivity) args.get(0));
            }
        });
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        handlers.put(decode((char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 12007),
                24 - (byte) KeyEvent.getModifierMetaStateMask(), ExpandableListView.getPackedPositionChild(0L) + 1131)
                .intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // Returns the spot's selected unit controller; this value can be fed back as
                // argument 0 of the selected-content handler below.
                return InneractiveMethodBridge.selectedUnitController((InneractiveAdSpot) args.get(0));
            }
        });
        float scrollFriction1 = ViewConfiguration.getScrollFriction();
        float maxVolume = AudioTrack.getMaxVolume();
        handlers.put(decode((char) ((scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) - 1),
                29 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), TextUtils.getTrimmedLength("") + 1155)
                .intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // Takes the unit controller produced by the selected-unit handler and returns its
                // selected content controller.
                return InneractiveMethodBridge.selectedContentControllerOf((InneractiveUnitController) args.get(0));
            }
        });
        handlers.put(decode((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 17,
                1183 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // Returns the listener currently attached to a fullscreen video content
                // controller, so a caller can look at it before replacing it through the next
                // handler.
                return InneractiveMethodBridge.eventsListenerOf((InneractiveFullscreenVideoContentController) args.get(0));
            }
        });
        char setListenerKey = (char) (17777 - ExpandableListView.getPackedPositionGroup(0L));
        int setListenerLength = View.MeasureSpec.getMode(0) + 17;
        float complexToFraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        handlers.put(decode(setListenerKey, setListenerLength, (complexToFraction2 > 0.0F ? 1 : complexToFraction2 == 0.0F ? 0 : -1) + 1200).intern(),
                new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // The second argument is cast to VideoContentListener and then passed where an
                // EventsListener is expected, which compiles only because VideoContentListener is
                // assignable to that type. The method is void, so the handler returns null.
                InneractiveMethodBridge.applyEventsListener((InneractiveContentController) args.get(0), (VideoContentListener) args.get(1));
                return null;
            }
        });
        char adSpotKey = (char) (32333 - TextUtils.indexOf("", '0', 0));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        handlers.put(decode(adSpotKey, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 8,
                1217 - TextUtils.indexOf("", "", 0, 0)).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // Maps a view unit controller back to its InneractiveAdSpot, which can then be
                // passed to the spot-based handlers above.
                return InneractiveMethodBridge.adSpotOf((InneractiveAdViewUnitController) args.get(0));
            }
        });
        handlers.put(decode((char) ((ViewConfiguration.getScrollBarSize() >> 8) + 18350),
                22 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 1226 - Color.argb(0, 0, 0, 0)).intern(),
                new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // Passes a display-type name to unitDisplayTypeOf and returns the UnitDisplayType
                // constant, or null when the name is not recognised.
                return InneractiveMethodBridge.unitDisplayTypeOf((String) args.get(0));
            }
        });
        char webViewIdKey = (char) (KeyEvent.keyCodeFromString("") + 60689);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        handlers.put(decode(webViewIdKey, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 19,
                1248 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // Ignores its arguments entirely and returns the MRAID web view resource id,
                // autoboxed to Integer.
                return InneractiveMethodBridge.mraidWebViewId();
            }
        });
        handlers.put(decode((char) (38312 - Color.argb(0, 0, 0, 0)), TextUtils.lastIndexOf("", '0') + 24, 1268 - Color.blue(0))
                .intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext callArguments) {
                // Returns the advertiser domain string from the ImpressionData given as argument
                // 0.
                return InneractiveMethodBridge.advertiserDomainOf((ImpressionData) args.get(0));
            }
        });
        // Counter step taken after all 15 entries have been added and before the map is handed
        // back.
        int step = stepCounter + 45;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return handlers;
    }

    /**
     * Returns the listener the fullscreen video content controller currently holds. The SDK getter
     * runs before the counter parity is checked.
     */
    private static InneractiveContentController.EventsListener getEventsListener(InneractiveFullscreenVideoContentController controller) {
        stateCounter = (stepCounter + 43) % 128;
        InneractiveContentController.EventsListener eventsListener = controller.getEventsListener();
        int step = stepCounter + 43;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 48 / 0;
        }
        return eventsListener;
    }

    /**
     * Installs the listener on the content controller through the SDK setter. The call happens
     * before either counter check, so its effect on the controller is already in place whichever
     * branch follows.
     */
    private static void setEventsListener(InneractiveContentController controller,
            InneractiveContentController.EventsListener listener) {
        int step = stateCounter + 113;
        stepCounter = step % 128;
        int parity = step % 2;
        controller.setEventsListener(listener);
        if (parity != 0) {
            int trap = 47 / 0;
        }
        int nextStep = stateCounter + 79;
        stepCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reads the spot id from the ad request. Both branches call request.getSpotId, and only the
     * even-step path returns the value.
     */
    private static String getSpotId(InneractiveAdRequest request) {
        int step = stepCounter + 57;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            request.getSpotId();
            throw null;
        }
        return request.getSpotId();
    }

    /**
     * The type parameter T is erased, so the unchecked cast lets any Throwable, checked exceptions
     * included, be thrown without a throws clause. The method never returns normally; its
     * RuntimeException return type only lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
