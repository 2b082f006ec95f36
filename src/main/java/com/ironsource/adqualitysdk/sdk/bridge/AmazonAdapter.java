/*
 * Connects the BaseAdapter machinery to the DTB and Aps ad SDK classes imported here. resolveClass
 * turns a requested name into one of those SDK classes, or into one of the two wrapper classes
 * declared below. createHandlers builds a table from names to Handler2 callbacks, and most of them
 * read one property from a DTBAdResponse, DTBAdSize or ApsAd passed in the argument list. Two
 * handlers instead wrap a caller's HashMap of DTBFetchManager values or a ThreadPoolExecutor, so
 * each put or execute on the wrapper is reported through dispatch with the caller's CallContext
 * before it proceeds. Every name is produced at runtime by decodeString from a static char table,
 * and class initialization fills that table before any method here can run.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdController;
import com.amazon.aps.ads.ApsAdRequest;
import com.amazon.aps.ads.ApsAdView;
import com.amazon.aps.ads.activity.ApsAdActivity;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.amazon.aps.ads.listeners.ApsAdRequestListener;
import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.ads.model.ApsAdType;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdType;
import com.amazon.device.ads.DTBActivity;
import com.amazon.device.ads.DTBAdActivity;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdBaseBannerListener;
import com.amazon.device.ads.DTBAdBaseInterstitialListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdExpandedListener;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdListener;
import com.amazon.device.ads.DTBAdLoader;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.DTBAdViewSupportClient;
import com.amazon.device.ads.DTBFetchFactory;
import com.amazon.device.ads.DTBFetchManager;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.DTBRenderer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Final, so its behavior comes only from this class and from the BaseAdapter code it overrides or
 * calls (resolveClass, getTag, getPreference, createHandlers, dispatch).
 */
public final class AmazonAdapter extends BaseAdapter {

    /**
     * Constructor for the AmazonAdapter class
     * @param className the name of the class
     */
    public AmazonAdapter(String className) {
        // The name goes straight to BaseAdapter, and nothing else is stored here.
        super(className);
    }

    /**
     * Class representing the request map for the AmazonAdapter
     * This class extends HashMap and implements the ExecutorHolder2 interface
     */
    class AmazonRequestMap extends HashMap implements ExecutorHolder2 {
        /**
         * Mixed into every char by decodeXor. It is static, so all instances share it, and only
         * its low 16 bits survive the cast to char.
         */
        private static long cipherKey = -7502770225582679168L;
        /**
         * Same object as the enclosing AmazonAdapter.this, held as a field so put can reach
         * dispatch.
         */
        private AmazonAdapter adapter;
        /**
         * Context given when the handler created this map, passed unchanged to every dispatch call
         * from put.
         */
        private CallContext context;

        public AmazonRequestMap(HashMap<String, DTBFetchManager> map, CallContext context) {
            // The HashMap copy constructor copies the caller's entries into this new map. Later
            // puts on the caller's original map are therefore not seen here, and only puts made on
            // this wrapper go through the override below.
            super(map);
            adapter = AmazonAdapter.this;
            this.context = context;
        }

        private DTBFetchManager putFetchManager(String key, DTBFetchManager value) {
            // Reports the put before storing it, so dispatch runs while the previous value for the
            // key is still in place. A decoded name string is passed along with the key and value.
            adapter.dispatch(this, context,
                    decodeXor("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 54941).intern(), key, value);
            // Returns the previous value for the key, or null if there was none, as HashMap.put
            // does.
            return (DTBFetchManager) super.put(key, value);
        }

        @Override
        public Object put(Object key, Object value) {
            // The casts throw ClassCastException for a non-String key or a non-DTBFetchManager
            // value, before anything is dispatched or stored.
            return putFetchManager((String) key, (DTBFetchManager) value);
        }

        private HashMap<String, DTBFetchManager> getThisMap() {
            return this;
        }

        @Override
        public final Object get() {
            // ExecutorHolder2 accessor that returns this wrapper itself. A caller that swapped its
            // own map for this one can get the same object back.
            return getThisMap();
        }

        /**
         * Decodes a string by xoring each char with its index times the multiplier and the class key.
         */
        private static String decodeXor(String str, int multiplier) {
            char[] chars = str != null ? str.toCharArray() : null;
            // XorCipher's multiplier and index are shared static fields, so the whole decode runs
            // under its lock. Without the lock, two threads decoding at once would overwrite each
            // other's index and multiplier in the middle of the loop.
            synchronized (XorCipher.lock) {
                XorCipher.multiplier = multiplier;
                // The output buffer has the same length as the input, so the result always has
                // exactly as many chars as str.
                char[] decoded = new char[chars.length];
                XorCipher.index = 0;
                while (true) {
                    int index = XorCipher.index;
                    if (index >= chars.length) {
                        return new String(decoded);
                    }
                    // Multiplication binds tighter than xor, so each char is xored with multiplier
                    // * index and with cipherKey, and the cast keeps the low 16 bits. With
                    // multiplier 3, the char at index 2 is xored with 6 and with cipherKey's low
                    // bits. The char at index 0 gets only the cipherKey bits.
                    decoded[index] = (char) (chars[index] ^ XorCipher.multiplier * index ^ cipherKey);
                    XorCipher.index++;
                }
            }
        }
    }

    /**
     * Class representing the executor for the AmazonAdapter
     * This class extends ThreadPoolExecutor and implements the ExecutorHolder2 interface
     */
    class AmazonExecutor extends ThreadPoolExecutor implements ExecutorHolder2 {
        /**
         * Key for decodeKeyed, static and shared by every AmazonExecutor.
         */
        private static long cipherKey = 6020165109546495163L;
        private AmazonAdapter adapter;
        /**
         * Context given by the creating handler, forwarded with every reported task.
         */
        private CallContext context;

        public AmazonExecutor(ThreadPoolExecutor executor, CallContext context) {
            // Copies core size, maximum size and keep-alive from the given executor. Keep-alive is
            // read in milliseconds, so any sub-millisecond part is dropped. The same queue object
            // is reused, so both pools put tasks into and take them from one queue. Thread factory
            // and rejection handler are not copied, so this pool uses the ThreadPoolExecutor
            // defaults.
            super(executor.getCorePoolSize(), executor.getMaximumPoolSize(),
                    executor.getKeepAliveTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS, executor.getQueue());
            // Enclosing adapter, kept so execute can call dispatch.
            adapter = AmazonAdapter.this;
            this.context = context;
        }

        @Override
        public void execute(Runnable runnable) {
            // Each Runnable is reported to dispatch with the context and a decoded name before it
            // reaches the pool. The report happens even if super.execute then rejects the task.
            adapter.dispatch(this, context,
                    decodeKeyed("", Color.argb(0, 0, 0, 0) + 1).intern(),
                    runnable);
            // The runnable is passed on unchanged: this wrapper observes tasks but does not wrap
            // or replace them.
            super.execute(runnable);
        }

        private ThreadPoolExecutor getThisExecutor() {
            return this;
        }

        @Override
        public final Object get() {
            // ExecutorHolder2 accessor returning this executor itself.
            return getThisExecutor();
        }

        /**
         * Decodes a keyed string; the first four chars of the expanded buffer act as the rolling key.
         */
        private static String decodeKeyed(String str, int seed) {
            char[] chars = str != null ? str.toCharArray() : null;
            // KeyedCipher's index and offset are shared static fields, so the decode holds its
            // lock for the whole loop.
            synchronized (KeyedCipher.lock) {
                // expand builds the working buffer from cipherKey, the input chars and seed. The
                // loop treats the buffer's first four chars as key material and only the remainder
                // as output.
                char[] decoded = KeyedCipher.expand(cipherKey, chars, seed);
                // Starting at 4 means positions 0 to 3 are never rewritten, so the key chars stay
                // fixed while later chars are xored against them.
                KeyedCipher.index = 4;
                while (true) {
                    int index = KeyedCipher.index;
                    if (index >= decoded.length) {
                        // Drops the four key chars, so a buffer of n chars yields a string of n -
                        // 4.
                        return new String(decoded, 4, decoded.length - 4);
                    }
                    index -= 4;
                    KeyedCipher.offset = index;
                    int position = KeyedCipher.index;
                    // Position p is xored with key char p % 4 and with (p - 4) * cipherKey,
                    // keeping the low 16 bits. Position 6 uses key char 2 and 2 * cipherKey.
                    // Position 4 uses key char 0 and no cipherKey term, since its offset is 0.
                    decoded[position] = (char) (decoded[position] ^ decoded[position % 4]
                            ^ KeyedCipher.offset * cipherKey);
                    KeyedCipher.index++;
                }
            }
        }
    }

    /**
     * Finds the adapter class based on the given input string
     * @param cls The input string to match against adapter classes
     * @return The adapter class that matches the input string, or null if no match is found
     */
    @Override
    final Class resolveClass(String cls) {
        // Switching on hashCode first picks at most one candidate case cheaply. equals against the
        // decoded name then confirms the match, because different strings can share a hash. A null
        // cls throws NullPointerException here.
        switch (cls.hashCode()) {
            case -2137858584:
                // Each case recomputes its expected name with decodeString on every call, using a
                // key char, a length and a table offset all built from framework calls. intern
                // returns the pooled copy, but equals does the real comparison.
                if (cls.equals(decodeString((char) (2579 - (byte) KeyEvent.getModifierMetaStateMask()),
                        10 - android.os.Process.getGidForName(""), 204 - (android.os.Process.myTid() >> 22))
                        .intern())) {
                    return DTBAdLoader.class;
                }
                break;
            case -2133119933: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                // The ternary gives the sign of the timeout (-1, 0 or 1), and that sign shifts the
                // key char. The same sign idiom is used for lengths and offsets in many cases
                // below.
                if (cls.equals(decodeString((char) (31216
                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                        14 - TextUtils.lastIndexOf("", '0', 0, 0), View.resolveSize(0, 0) + 673).intern())) {
                    return ApsAdController.class;
                }
                break;
            }
            case -1987686071:
                if (cls.equals(decodeString((char) (ExpandableListView.getPackedPositionGroup(0L) + 16809),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 13,
                        481 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    return DTBAdListener.class;
                }
                break;
            case -1885106463: {
                char c = (char) (5046 - TextUtils.getCapsMode("", 0, 0));
                int length = 10 - ExpandableListView.getPackedPositionChild(0L);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (cls.equals(decodeString(c, length,
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 26).intern())) {
                    // DTBActivity is also returned by a later case, so two different names resolve
                    // to this one class.
                    return DTBActivity.class;
                }
                break;
            }
            case -1879113962:
                if (cls.equals(decodeString((char) Color.blue(0), View.MeasureSpec.getSize(0) + 9,
                        280 - View.MeasureSpec.getMode(0)).intern())) {
                    return DTBAdSize.class;
                }
                break;
            case -1879025222: {
                char c = (char) (12178 - (android.os.Process.myPid() >> 22));
                int length = 9 - Color.red(0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (cls.equals(decodeString(c, length,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 239).intern())) {
                    return DTBAdView.class;
                }
                break;
            }
            case -1554728876:
                if (cls.equals(decodeString((char) (49545 - TextUtils.indexOf("", "", 0)),
                        TextUtils.getTrimmedLength("") + 45,
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 94).intern())) {
                    // DTBInterstitialActivity is returned from two cases, so two names map to it.
                    return DTBInterstitialActivity.class;
                }
                break;
            case -1464660218:
                if (cls.equals(decodeString((char) (40580 - TextUtils.indexOf("", "")),
                        TextUtils.indexOf("", '0', 0) + 30,
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 394).intern())) {
                    return DTBAdBaseInterstitialListener.class;
                }
                break;
            case -1358954558: {
                char c = (char) Color.red(0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (cls.equals(decodeString(c,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 14,
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 311).intern())) {
                    return DTBFetchFactory.class;
                }
                break;
            }
            case -1293925587:
                if (cls.equals(decodeString((char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 3181),
                        23 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 71).intern())) {
                    return DTBInterstitialActivity.class;
                }
                break;
            case -1291566264: {
                float pointLength = PointF.length(0.0F, 0.0F);
                char c = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                int length = (ViewConfiguration.getPressedStateDuration() >> 16) + 12;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Here the sign is taken relative to -1 rather than 0, and it is subtracted from
                // the offset.
                if (cls.equals(decodeString(c, length,
                        742 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))
                        .intern())) {
                    return ApsAdRequest.class;
                }
                break;
            }
            case -1092884085:
                if (cls.equals(decodeString((char) Color.green(0), 35 - Drawable.resolveOpacity(0, 0),
                        Gravity.getAbsoluteGravity(0, 0) + 152).intern())) {
                    // DTBAdActivity is returned from two cases, so two names map to it.
                    return DTBAdActivity.class;
                }
                break;
            case -1090060454: {
                char c = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (cls.equals(decodeString(c, 13 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 215).intern())) {
                    return DTBAdRequest.class;
                }
                break;
            }
            case -832298225:
                if (cls.equals(decodeString((char) View.MeasureSpec.getMode(0),
                        16 - (ViewConfiguration.getTapTimeout() >> 16),
                        494 - TextUtils.lastIndexOf("", '0')).intern())) {
                    // The wrapper classes declared above can be resolved like the SDK classes, so
                    // a caller can get AmazonRequestMap and AmazonExecutor by name.
                    return AmazonRequestMap.class;
                }
                break;
            case -791598050:
                if (cls.equals(decodeString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 11, 721 - TextUtils.getCapsMode("", 0, 0))
                        .intern())) {
                    return ApsAdFormat.class;
                }
                break;
            case -723985259: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char c = (char) (47556 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                int length = 11 - (ViewConfiguration.getEdgeSlop() >> 16);
                float pointLength = PointF.length(0.0F, 0.0F);
                if (cls.equals(decodeString(c, length,
                        341 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern())) {
                    return DTBRenderer.class;
                }
                break;
            }
            case -696695160:
                if (cls.equals(decodeString((char) (10904 - (ViewConfiguration.getEdgeSlop() >> 16)),
                        View.MeasureSpec.getSize(0) + 33,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 38).intern())) {
                    return DTBActivity.class;
                }
                break;
            case -694845532:
                if (cls.equals(decodeString((char) (59704 - ExpandableListView.getPackedPositionChild(0L)),
                        View.resolveSizeAndState(0, 0, 0) + 13, 139 - View.combineMeasuredStates(0, 0)).intern())) {
                    return DTBAdActivity.class;
                }
                break;
            case -466918522: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (cls.equals(decodeString((char) (15926 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                        23 - (ViewConfiguration.getScrollBarSize() >> 8),
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 371).intern())) {
                    return DTBAdBaseBannerListener.class;
                }
                break;
            }
            case -341719851:
                if (cls.equals(decodeString((char) Color.red(0), (ViewConfiguration.getLongPressTimeout() >> 16) + 19,
                        KeyEvent.getDeadChar(0, 0) + 352).intern())) {
                    return DTBAdBannerListener.class;
                }
                break;
            case -300800492:
                if (cls.equals(decodeString((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                        Color.green(0) + 17, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 511).intern())) {
                    // Resolves to the executor wrapper class declared in this file.
                    return AmazonExecutor.class;
                }
                break;
            case -197992833: {
                float minVolume = AudioTrack.getMinVolume();
                if (cls.equals(decodeString((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        23 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        528 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
                    // ApsInterstitialActivity is also returned by a later case under a different
                    // name.
                    return ApsInterstitialActivity.class;
                }
                break;
            }
            case -27446238:
                if (cls.equals(decodeString((char) (53562 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                        21 - (KeyEvent.getMaxKeyCode() >> 16), View.resolveSizeAndState(0, 0, 0) + 436).intern())) {
                    return DTBAdExpandedListener.class;
                }
                break;
            case 66052:
                if (cls.equals(decodeString((char) (TextUtils.lastIndexOf("", '0') + 1), 3 - Color.alpha(0),
                        664 - TextUtils.lastIndexOf("", '0', 0)).intern())) {
                    return Aps.class;
                }
                break;
            case 63478087: {
                char c = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 42161);
                int length = 5 - KeyEvent.getDeadChar(0, 0);
                float complexToFloat = TypedValue.complexToFloat(0);
                if (cls.equals(decodeString(c, length,
                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 668).intern())) {
                    return ApsAd.class;
                }
                break;
            }
            case 355568411:
                if (cls.equals(decodeString((char) (Drawable.resolveOpacity(0, 0) + 14370),
                        TextUtils.lastIndexOf("", '0') + 14, 688 - (ViewConfiguration.getDoubleTapTimeout() >> 16))
                        .intern())) {
                    return ApsAdListener.class;
                }
                break;
            case 568188517:
                if (cls.equals(decodeString((char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 15, (android.os.Process.myPid() >> 22) + 326)
                        .intern())) {
                    return DTBFetchManager.class;
                }
                break;
            case 620798166: {
                char c = (char) (View.MeasureSpec.getSize(0) + 26400);
                int length = 13 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (cls.equals(decodeString(c, length,
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 228)
                        .intern())) {
                    return DTBAdResponse.class;
                }
                break;
            }
            case 788901082:
                if (cls.equals(decodeString((char) (TextUtils.getCapsMode("", 0, 0) + 25420),
                        MotionEvent.axisFromString("") + 14, 423 - Color.argb(0, 0, 0, 0)).intern())) {
                    return DTBAdCallback.class;
                }
                break;
            case 1036908700:
                if (cls.equals(decodeString((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                        Color.rgb(0, 0, 0) + 16777230, 13 - (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                    return AdRegistration.class;
                }
                break;
            case 1251356764: {
                char c = (char) (48 - AndroidCharacter.getMirror('0'));
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float maxVolume = AudioTrack.getMaxVolume();
                if (cls.equals(decodeString(c, 42 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 614).intern())) {
                    // ApsAdActivity is returned from two cases, so two names map to it.
                    return ApsAdActivity.class;
                }
                break;
            }
            case 1306698049:
                if (cls.equals(decodeString((char) (-1 - android.os.Process.getGidForName("")),
                        ExpandableListView.getPackedPositionType(0L) + 17,
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 187).intern())) {
                    return DTBAdInterstitial.class;
                }
                break;
            case 1328085269:
                if (cls.equals(decodeString((char) View.resolveSizeAndState(0, 0, 0),
                        TextUtils.lastIndexOf("", '0', 0) + 26, TextUtils.indexOf("", "") + 457).intern())) {
                    return DTBAdInterstitialListener.class;
                }
                break;
            case 1340383521: {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (cls.equals(decodeString((char) ((packedPositionForChild < 0L ? -1
                        : packedPositionForChild == 0L ? 0 : 1) + 1),
                        ExpandableListView.getPackedPositionType(0L) + 9, TextUtils.indexOf("", '0') + 733)
                        .intern())) {
                    return ApsAdType.class;
                }
                break;
            }
            case 1340427404:
                if (cls.equals(decodeString((char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        8 - TextUtils.lastIndexOf("", '0'), 655 - TextUtils.indexOf("", '0', 0)).intern())) {
                    return ApsAdView.class;
                }
                break;
            case 1600627740:
                if (cls.equals(decodeString((char) (17187 - (KeyEvent.getMaxKeyCode() >> 16)),
                        20 - (ViewConfiguration.getTouchSlop() >> 8), 700 - ImageFormat.getBitsPerPixel(0))
                        .intern())) {
                    return ApsAdRequestListener.class;
                }
                break;
            case 1648408950:
                if (cls.equals(decodeString((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 13, 601 - TextUtils.indexOf("", '0', 0, 0))
                        .intern())) {
                    return ApsAdActivity.class;
                }
                break;
            case 1713728997:
                if (cls.equals(decodeString((char) KeyEvent.normalizeMetaState(0), 51 - TextUtils.indexOf("", "", 0),
                        550 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    return ApsInterstitialActivity.class;
                }
                break;
            case 2019413793: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (cls.equals(decodeString((char) (24447 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                        ExpandableListView.getPackedPositionGroup(0L) + 31, 249 - View.MeasureSpec.getSize(0))
                        .intern())) {
                    // DTBAdView is returned from two cases, so two names map to it.
                    return DTBAdView.class;
                }
                break;
            }
            case 2144664800: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (cls.equals(decodeString(
                        (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                        22 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        TextUtils.getOffsetAfter("", 0) + 289).intern())) {
                    return DTBAdViewSupportClient.class;
                }
                break;
            }
            default:
                break;
        }
        // Any name that matches no case, including one whose hash matched but whose equals check
        // failed, yields null rather than an exception.
        return null;
    }

    /**
     * Returns the SDK version of the AdRegistration class
     * @return the SDK version
     */
    @Override
    public final String getTag() {
        // Comes directly from AdRegistration.getVersion, and getPreference parses this same
        // string.
        return AdRegistration.getVersion();
    }

    /**
     * Returns the normalized version of the SDK
     * @return the first group of the version pattern, or null if the version does not match
     */
    @Override
    public final String getPreference() {
        String sdkVersion = getTag();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The pattern text is decoded and compiled anew on each call; nothing is cached between
        // calls.
        Pattern pattern = Pattern.compile(decodeString(
                (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 3954),
                (KeyEvent.getMaxKeyCode() >> 16) + 13, ViewConfiguration.getJumpTapTimeout() >> 16).intern());
        Matcher matcher = pattern.matcher(sdkVersion);

        String normalizedVersion;
        // matches requires the whole version string to fit the pattern, not just a prefix. A
        // version with extra text therefore gives null rather than a partial match.
        if (matcher.matches()) {
            // Group 1 is the captured part of the version. The pattern must define at least one
            // group, or group(1) throws IndexOutOfBoundsException.
            normalizedVersion = matcher.group(1);
        } else {
            normalizedVersion = null;
        }

        return normalizedVersion;
    }

    /**
     * Returns a map of methods for invoking AmazonAdapter functions
     * @return the map of methods for invoking AmazonAdapter functions
     */
    @Override
    final Map<String, Handler2> createHandlers() {
        // A fresh map is built on every call. Each key is a decoded name, and each Handler2
        // receives the call arguments as a list plus a CallContext. If two decoded names were
        // equal, the later put would replace the earlier handler.
        Map<String, Handler2> map = new HashMap<>();
        // Captured so the anonymous handlers can call the instance methods createRequestMap and
        // createExecutor.
        final AmazonAdapter adapter = this;
        map.put(decodeString((char) (16350 - (ViewConfiguration.getEdgeSlop() >> 16)),
                9 - (ViewConfiguration.getJumpTapTimeout() >> 16), 752 - ExpandableListView.getPackedPositionChild(0L))
                .intern(), new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        // Ignores both the list and the context; the result depends only on
                        // AdRegistration.
                        return getAppKey();
                    }
                });

        // These locals only split one key expression into steps. Each is used by the next
        // decodeString call and not reused.
        char fetchFactoryKey = (char) (View.resolveSize(0, 0) + 34613);
        int fetchFactoryLength = 23 - (ViewConfiguration.getTouchSlop() >> 8);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        map.put(decodeString(fetchFactoryKey, fetchFactoryLength,
                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 761).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getFetchFactory();
                    }
                });

        map.put(decodeString((char) View.getDefaultSize(0, 0), 18 - (ViewConfiguration.getTapTimeout() >> 16),
                785 - Color.alpha(0)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        // Handlers with arguments read them by position and cast them. A list that
                        // is too short throws IndexOutOfBoundsException, and a wrong element type
                        // throws ClassCastException, before any SDK call.
                        return getBidId((DTBAdResponse) list.get(0));
                    }
                });

        float minVolume = AudioTrack.getMinVolume();
        map.put(decodeString((char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22534), 23 - Color.red(0),
                TextUtils.lastIndexOf("", '0', 0) + 804).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getCrid((DTBAdResponse) list.get(0));
                    }
                });

        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        map.put(decodeString((char) (51958 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                26 - View.MeasureSpec.getSize(0), ExpandableListView.getPackedPositionGroup(0L) + 826).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getImpressionUrl((DTBAdResponse) list.get(0));
                    }
                });

        char renderingMapKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 55404);
        float pointLength = PointF.length(0.0F, 0.0F);
        float complexToFloat = TypedValue.complexToFloat(0);
        map.put(decodeString(renderingMapKey, 25 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                852 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Returns the response's rendering map as is, so the caller sees the same map
                // object the response gives out.
                return getRenderingMap((DTBAdResponse) list.get(0));
            }
        });

        char renderingBundleKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 14127);
        float maxVolume = AudioTrack.getMaxVolume();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        map.put(decodeString(renderingBundleKey, 29 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                878 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getRenderingBundle((DTBAdResponse) list.get(0));
                    }
                });

        char customParamsKey = (char) Color.green(0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        map.put(decodeString(customParamsKey,
                38 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 904).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                return getCustomParams((DTBAdResponse) list.get(0));
            }
        });

        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        map.put(decodeString((char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 39361),
                16 - (ViewConfiguration.getTouchSlop() >> 8), 942 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))
                .intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getDtbAds((DTBAdResponse) list.get(0));
                    }
                });

        char pricePointsKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        map.put(decodeString(pricePointsKey,
                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 22,
                TextUtils.indexOf("", '0', 0, 0) + 959).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        // The only handler here that reads two arguments: the response at position
                        // 0 and the DTBAdSize at position 1.
                        return getPricePoints((DTBAdResponse) list.get(0),
                                (DTBAdSize) list.get(1));
                    }
                });

        map.put(decodeString((char) (Color.blue(0) + 4082), MotionEvent.axisFromString("") + 18,
                980 - (byte) KeyEvent.getModifierMetaStateMask()).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getSlotUUID((DTBAdSize) list.get(0));
                    }
                });

        map.put(decodeString((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 10960),
                Color.green(0) + 15, KeyEvent.getDeadChar(0, 0) + 998).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getAdType((DTBAdSize) list.get(0));
                    }
                });

        // Timeout and realtime values are read again here rather than reusing earlier locals, so
        // each key is computed from its own calls.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        map.put(decodeString((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 52618),
                21 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1),
                1012 - TextUtils.lastIndexOf("", '0')).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getPubSettings((DTBAdSize) list.get(0));
                    }
                });

        map.put(decodeString((char) (TextUtils.getTrimmedLength("") + 6164), 22 - Gravity.getAbsoluteGravity(0, 0),
                TextUtils.getTrimmedLength("") + 1033).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        // The boolean result is autoboxed to Boolean when returned as Object.
                        return isInterstitial((DTBAdSize) list.get(0));
                    }
                });

        char requestMapKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        map.put(decodeString(requestMapKey,
                31 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1),
                1055 - TextUtils.getTrimmedLength("")).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                // Unlike the reader handlers, this one uses the CallContext, which it stores in
                // the new AmazonRequestMap so that later puts on that map are dispatched with it.
                // Only the HashMap type is checked by the cast, not its element types.
                return adapter.createRequestMap((HashMap<String, DTBFetchManager>) list.get(0),
                        context);
            }
        });

        map.put(decodeString((char) (48973 - TextUtils.lastIndexOf("", '0')), View.MeasureSpec.makeMeasureSpec(0, 0) + 23,
                TextUtils.indexOf("", '0', 0, 0) + 1086).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        // Same pattern for executors: the returned AmazonExecutor shares the given
                        // executor's queue and reports each execute with this context.
                        return adapter.createExecutor((ThreadPoolExecutor) list.get(0),
                                context);
                    }
                });

        map.put(decodeString((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), KeyEvent.normalizeMetaState(0) + 15,
                1108 - (ViewConfiguration.getTouchSlop() >> 8)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getApsAdRequest((ApsAd) list.get(0));
                    }
                });

        char bidInfoKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int bidInfoLength = 9 - MotionEvent.axisFromString("");
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        map.put(decodeString(bidInfoKey, bidInfoLength,
                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1124).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getBidInfo((ApsAd) list.get(0));
                    }
                });

        char pricePointKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 37205);
        float maxVolume1 = AudioTrack.getMaxVolume();
        map.put(decodeString(pricePointKey, (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 12,
                1133 - View.resolveSizeAndState(0, 0, 0)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getPricePoint((ApsAd) list.get(0));
                    }
                });

        map.put(decodeString((char) (View.MeasureSpec.getSize(0) + 51451), TextUtils.getCapsMode("", 0, 0) + 11,
                TextUtils.indexOf("", '0', 0, 0) + 1147).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getSlotUuid((ApsAd) list.get(0));
                    }
                });

        char adFormatKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 29378);
        float pointLength1 = PointF.length(0.0F, 0.0F);
        map.put(decodeString(adFormatKey, (pointLength1 > 0.0F ? 1 : pointLength1 == 0.0F ? 0 : -1) + 14,
                Color.red(0) + 1157).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        return getAdFormat((ApsAd) list.get(0));
                    }
                });

        map.put(decodeString((char) (33500 - KeyEvent.normalizeMetaState(0)),
                11 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                1171 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> list, CallContext context) {
                        // Returns what ApsAd.getAdLoader gives, which is typed as an ApsAdRequest
                        // like the result of getApsAdRequest.
                        return getAdLoader((ApsAd) list.get(0));
                    }
                });

        char adViewKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
        int adViewLength = 9 - Color.alpha(0);
        long globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
        map.put(decodeString(adViewKey, adViewLength,
                1183 - (globalActionKeyTimeout2 < 0L ? -1 : globalActionKeyTimeout2 == 0L ? 0 : 1)).intern(),
                new Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                return getAdView((ApsAd) list.get(0));
            }
        });

        // Nothing here keeps a reference to the map, so the caller owns it.
        return map;
    }

    /**
     * Used only by the handler registered in createHandlers. The new map starts with a copy of
     * originalMap's entries.
     */
    private AmazonRequestMap createRequestMap(HashMap<String, DTBFetchManager> originalMap, CallContext context) {
        return new AmazonRequestMap(originalMap, context);
    }

    /**
     * Used only by the executor-wrapping handler. originalExecutor is read for its settings and
     * queue here but is not shut down or reconfigured.
     */
    private AmazonExecutor createExecutor(ThreadPoolExecutor originalExecutor, CallContext context) {
        return new AmazonExecutor(originalExecutor, context);
    }

    /**
     * Static read from AdRegistration that needs no argument.
     */
    private static String getAppKey() {
        return AdRegistration.getAppKey();
    }

    /**
     * Returns whatever DTBFetchFactory.getInstance gives.
     */
    private static DTBFetchFactory getFetchFactory() {
        return DTBFetchFactory.getInstance();
    }

    /**
     * Each DTBAdResponse reader below is a single pass-through call. A null response throws
     * NullPointerException, which reaches the Handler2 caller unchanged.
     */
    private static String getBidId(DTBAdResponse response) {
        return response.getBidId();
    }

    private static String getCrid(DTBAdResponse response) {
        return response.getCrid();
    }

    private static String getImpressionUrl(DTBAdResponse response) {
        return response.getImpressionUrl();
    }

    private static HashMap<String, Object> getRenderingMap(DTBAdResponse response) {
        return response.getRenderingMap();
    }

    private static Bundle getRenderingBundle(DTBAdResponse response) {
        return response.getRenderingBundle();
    }

    /**
     * Reads getDefaultVideoAdsRequestCustomParams, so the result holds the response's default
     * video request parameters.
     */
    private static Map<String, String> getCustomParams(DTBAdResponse response) {
        return response.getDefaultVideoAdsRequestCustomParams();
    }

    private static List<DTBAdSize> getDtbAds(DTBAdResponse response) {
        return response.getDTBAds();
    }

    /**
     * The result depends on both the response and the given size.
     */
    private static String getPricePoints(DTBAdResponse response, DTBAdSize size) {
        return response.getPricePoints(size);
    }

    /**
     * DTBAdSize readers follow the same rule: one pass-through call each, and a null size throws
     * NullPointerException.
     */
    private static String getSlotUUID(DTBAdSize size) {
        return size.getSlotUUID();
    }

    /**
     * Returns the SDK's AdType taken from getDTBAdType.
     */
    private static AdType getAdType(DTBAdSize size) {
        return size.getDTBAdType();
    }

    private static JSONObject getPubSettings(DTBAdSize size) {
        return size.getPubSettings();
    }

    private static boolean isInterstitial(DTBAdSize size) {
        return size.isInterstitialAd();
    }

    /**
     * ApsAd readers are pass-through calls as well, and a null ad throws NullPointerException.
     */
    private static ApsAdRequest getApsAdRequest(ApsAd ad) {
        return ad.getApsAdRequest();
    }

    private static String getBidInfo(ApsAd ad) {
        return ad.getBidInfo();
    }

    private static String getPricePoint(ApsAd ad) {
        return ad.getPricePoint();
    }

    private static String getSlotUuid(ApsAd ad) {
        return ad.getSlotUuid();
    }

    private static ApsAdFormat getAdFormat(ApsAd ad) {
        return ad.getApsAdFormat();
    }

    private static ApsAdRequest getAdLoader(ApsAd ad) {
        return ad.getAdLoader();
    }

    /**
     * Returns the DTBAdView the ad holds.
     */
    private static DTBAdView getAdView(ApsAd ad) {
        return ad.getAdView();
    }

    /**
     * Decodes a string from the static string table.
     *
     * @param key    The char xored into every decoded char.
     * @param length The number of chars to decode.
     * @param offset The start position in the string table.
     * @return A new String decoded from the table.
     */
    private static String decodeString(char key, int length, int offset) {
        // TableCipher.index is a shared static field, so the loop holds TableCipher.lock
        // throughout. The table and key are only read.
        synchronized (TableCipher.lock) {
            // The output is exactly length chars long. offset + length must not exceed the
            // 1191-char table, or an ArrayIndexOutOfBoundsException is thrown.
            char[] chars = new char[length];
            TableCipher.index = 0;
            while (true) {
                int index = TableCipher.index;
                if (index >= length) {
                    return new String(chars);
                }
                // Char i is table[offset + i] xored with i * stringKey and with key, keeping the
                // low 16 bits. With offset 500 and key k, output char 2 is table[502] ^ 2 *
                // stringKey ^ k, and char 0 is just table[500] ^ k.
                chars[index] = (char) (stringTable[offset + index] ^ index * stringKey ^ key);
                index++;
                // The advanced index is written back, so TableCipher.index holds the next position
                // while the lock is held.
                TableCipher.index = index;
            }
        }
    }

    /**
     * Set once in the static initializer and read by decodeString.
     */
    private static long stringKey;
    /**
     * Filled in the static initializer, and every decodeString offset indexes into it.
     */
    private static char[] stringTable;

    static {
        try {
            // The size is fixed at 1191, and decodeString relies on this bound.
            char[] table = new char[1191];
            // asCharBuffer reads the bytes as two-byte chars in the buffer's default big-endian
            // order, filling all 1191 slots.
            ByteBuffer.wrap("".getBytes("")).asCharBuffer().get(table, 0, 1191);
            // Assigned only after the copy completes, so the field never holds a partly filled
            // table from this block.
            stringTable = table;
            stringKey = 5406293133437102872L;
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged. Because this is a static
            // initializer, the JVM wraps a non-Error in ExceptionInInitializerError, and the class
            // cannot be used afterwards.
            throw unwrapThrowable(throwable);
        }
    }

    /**
     * Rethrows the given throwable unchanged, bypassing checked exception rules.
     *
     * @param to_unwrap The throwable to be rethrown.
     * @return Never returns; declared so callers can write {@code throw unwrapThrowable(...)}.
     * @throws T The type of the rethrown throwable.
     */
    private static <T extends Throwable> RuntimeException unwrapThrowable(Throwable to_unwrap) throws T {
        // The cast to T is erased at runtime, so no check happens, and the original throwable
        // propagates with its own type and stack trace.
        throw (T) to_unwrap;
    }
}
