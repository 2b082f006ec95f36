/*
 * Connects BaseAdapter to the Maio SDK. getTag reports MaioAds.getSdkVersion(), createHandlers
 * registers one handler that installs a caller-supplied listener, and resolveClass maps a type
 * name to one of six Maio classes or null. Like the other adapter, it narrows a name by hash code
 * and then compares it with a string from decodeString, whose length argument is computed from
 * platform calls. The static position and offset counters are rewritten by most methods and shared
 * across instances. decodeString holds DecodeCache.lock because it uses the static
 * DecodeCache.index.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdapter extends BaseAdapter {
    /**
     * The four seed chars are the 16-bit round keys used by the block rounds in decodeString.
     */
    private static char seedC = '\u6dde';
    private static char seedA = '\u8df9';
    /**
     * position and offset are class-wide counters that most methods update with (x + k) % 128,
     * keeping each in the range 0 to 127.
     */
    private static int position = 1;
    private static char seedD = '\u920f';
    private static int offset = 0;
    private static char seedB = '\uae23';

    public MaioAdapter(String adapterName) {
        super(adapterName);
    }

    /**
     * Called from the registered handler, this hands the listener to setListener, which installs
     * it with MaioAds.setMaioAdsListener.
     */
    static void forwardListener(MaioAdsListenerInterface listenerInterface) {
        offset = (position + 109) % 128;
        setListener(listenerInterface);
        int counter = position + 81;
        offset = counter % 128;
        if (counter % 2 != 0) {
            int trap = 46 / 0;
        }
    }

    @Override
    public final String getTag() {
        // Both branches return MaioAds.getSdkVersion(), and the branch taken depends only on the
        // parity of offset + 93.
        int counter = offset + 93;
        position = counter % 128;
        String sdkVersion;
        if (counter % 2 == 0) {
            sdkVersion = MaioAds.getSdkVersion();
            int trap = 22 / 0;
        } else {
            sdkVersion = MaioAds.getSdkVersion();
        }
        return sdkVersion;
    }

    @Override
    final Map<String, Handler2> createHandlers() {
        Map<String, Handler2> map = new HashMap<>();
        // The handler casts args.get(0) to MaioAdsListenerInterface, so an empty list fails with
        // IndexOutOfBoundsException and an argument of another type fails with ClassCastException.
        // It returns null after installing the listener.
        map.put(decodeString("", 17 - ExpandableListView.getPackedPositionChild(0)).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                MaioAdapter.forwardListener((MaioAdsListenerInterface) args.get(0));
                return null;
            }
        });
        position = (offset + 31) % 128;
        return map;
    }

    @Override
    final Class resolveClass(String type) {
        int hashCode = type.hashCode();
        // match starts at 2 because a hit in the -1455130644 case leaves it unchanged, and 2
        // selects AdFullscreenActivity.
        int match = 2;
        switch (hashCode) {
            case -1799290762:
                // Each length argument adds an offset to a platform call, so the expected name
                // length comes from the arithmetic in that case.
                if (type.equals(decodeString("", ImageFormat.getBitsPerPixel(0) + 8).intern())) {
                    match = 0;
                    break;
                }
                match = -1;
                break;
            case -1455130644:
                if (type.equals(decodeString("",
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 40).intern())) {
                    offset = (position + 123) % 128;
                    break;
                }
                match = -1;
                break;
            case -1303622385:
                if (type.equals(decodeString("",
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 24).intern())) {
                    match = 7;
                    break;
                }
                match = -1;
                break;
            case -1069735125:
                if (type.equals(decodeString("",
                        15 - (android.os.Process.myPid() >> 22)).intern())) {
                    match = 5;
                    break;
                }
                match = -1;
                break;
            case -278703286:
                if (type.equals(decodeString("",
                        TextUtils.indexOf("", "", 0) + 15).intern())) {
                    int counter = position + 91;
                    offset = counter % 128;
                    match = 6;
                    break;
                }
                match = -1;
                break;
            case 357386522:
                if (type.equals(decodeString("",
                        19 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                    position = (offset + 63) % 128;
                    match = 3;
                    break;
                }
                match = -1;
                break;
            case 1819361677:
                if (type.equals(decodeString("",
                        20 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    offset = (position + 45) % 128;
                    match = 1;
                    break;
                }
                match = -1;
                break;
            case 1914325723: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (type.equals(decodeString("",
                        40 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern())) {
                    offset = (position + 101) % 128;
                    match = 4;
                    break;
                }
                match = -1;
                break;
            }
            default:
                match = -1;
                break;
        }
        // Codes 1 and 2 both give AdFullscreenActivity and codes 3 and 4 both give
        // HtmlBasedAdActivity. -1 gives null, so an unknown name is not an error.
        switch (match) {
            case 0:
                return MaioAds.class;
            case 1:
            case 2: {
                Class<AdFullscreenActivity> cls = AdFullscreenActivity.class;
                position = (offset + 39) % 128;
                return cls;
            }
            case 3:
            case 4:
                return HtmlBasedAdActivity.class;
            case 5:
                return MaioAdsInstance.class;
            case 6:
                return MaioAdsListener.class;
            case 7:
                return MaioAdsListenerInterface.class;
            default:
                return null;
        }
    }

    // Decodes an obfuscated string literal, two characters per block.
    private static String decodeString(String encoded, int length) {
        // encoded must be non-null, because its length sizes the output array.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (DecodeCache.lock) {
            char[] decoded = new char[chars.length];
            DecodeCache.index = 0;
            char[] block = new char[2];
            while (DecodeCache.index < chars.length) {
                int current = DecodeCache.index;
                block[0] = chars[current];
                // Input is read two chars at a time, so its length must be even, or the read at
                // current + 1 goes past the end.
                block[1] = chars[current + 1];
                int sum = 58224;
                // Each of the 16 Feistel-style rounds first updates block[1] from block[0] and
                // then block[0] from the new block[1], using shifts by 4 and 5 mixed with the
                // running sum and the seed chars.
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char updated = (char) (second - (first + sum ^ (first << 4) + seedB ^ (first >>> 5) + seedD));
                    block[1] = updated;
                    int mixed = updated + sum ^ (updated << 4) + seedA;
                    block[0] = (char) (first - ((updated >>> 5) + seedC ^ mixed));
                    // sum drops by 40503 each round, so it is 58224 in round 0 and 58224 - 40503 =
                    // 17721 in round 1. Int arithmetic followed by char casts keeps each half at
                    // 16 bits.
                    sum -= 40503;
                }
                int target = DecodeCache.index;
                decoded[target] = block[0];
                decoded[target + 1] = block[1];
                DecodeCache.index = target + 2;
            }

            // Only the first length chars are returned, so length must not exceed the decoded
            // length. This trims any padding left in the final pair.
            return new String(decoded, 0, length);
        }
    }

    /**
     * This installs the listener through the SDK's static MaioAds.setMaioAdsListener, so it
     * applies SDK-wide rather than to one instance.
     */
    private static void setListener(MaioAdsListenerInterface listenerInterface) {
        position = (offset + 1) % 128;
        MaioAds.setMaioAdsListener(listenerInterface);
        int counter = offset + 97;
        position = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }
}
