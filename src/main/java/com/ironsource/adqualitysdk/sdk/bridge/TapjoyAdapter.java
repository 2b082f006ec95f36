/*
 * Connects a generic adapter to the Tapjoy SDK: resolveClass turns a lookup key into one of the
 * Tapjoy classes, createHandlers builds a map from keys to Handler2 callbacks that read or set
 * state on Tapjoy objects, and getTag reports the Tapjoy version. Every key is built at run time
 * by decryptName or decryptText. decryptName uses a running sum over a static table. decryptText
 * uses a rotating four-slot key stream. Each decoder holds a lock on its own shared static state
 * while it runs. A handler goes through a package-level xxxOf method, then a private helper, and
 * the helper makes the single Tapjoy call. Two static counters are advanced modulo 128 by getTag,
 * createHandlers, some resolveClass paths and every accessor, with no synchronization.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAdUnit;
import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TJCurrency;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementData;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSplitWebView;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJWebView;
import com.tapjoy.Tapjoy;
import com.tapjoy.mraid.view.ActionHandler;
import com.tapjoy.mraid.view.Browser;
import com.tapjoy.mraid.view.MraidView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance fields of its own: the constructor only passes the name to BaseAdapter, and
 * every helper below is static, so all objects of this class share the same tables, keys and
 * counters.
 */
public final class TapjoyAdapter extends BaseAdapter {
    /**
     * Each update to lastCounter or counter reads the other counter, adds a positive constant and
     * stores the result modulo 128. Starting from 1 and 0, both therefore stay within 0..127 and
     * never overflow.
     */
    private static int lastCounter = 1;
    private static int counter;
    /**
     * Fallback source for decryptName, read only when byteTable is null. Its entries stay as
     * signed shorts before delta and the mask are applied.
     */
    private static short[] shortTable;
    /**
     * Primary source for decryptName: whenever it is non-null, it supplies both the stored length
     * and every character after the first, and shortTable is not touched.
     */
    private static byte[] byteTable = {};
    /**
     * Added to a caller's start argument to form the table offset that decryptName reads from, so
     * a start value only has meaning relative to this seed. For example, start 1648990527 gives
     * offset 211.
     */
    private static int keySeedA = -1648990316;
    /**
     * Added to a caller's extra argument and truncated to char to form the first output character
     * of decryptName; each later character is built relative to the one before it.
     */
    private static int keySeedB = -853698791;
    /**
     * Base that decryptName adds to its adjust argument to get the string length. A sum of exactly
     * -1 means the length is read from the table instead.
     */
    private static int decodeIndex = 1;
    /**
     * Together with intKey and charKey, XORed into every character decryptText produces. The
     * result is cast to char, so only the low 16 bits of the combined value reach the output.
     */
    private static long longKey = 7336913314518907962L;
    private static int intKey = 0;
    private static char charKey = 0;

    /**
     * All adapter state is static, so nothing besides the BaseAdapter name is set up per object.
     */
    public TapjoyAdapter(String name) {
        super(name);
    }

    // Rebuilds a string from the packed byte or short table.
    private static String decryptName(short delta, int start, int extra, byte seed, int adjust) {
        // Builds the result as a running sum. The first character comes from keySeedB plus extra.
        // Each later character is the previous one plus a table entry shifted by delta and XORed
        // with seed, read backwards from a computed position. The cursor, mask and previous
        // character live in static fields of DecodeBuffer, so the whole decode must run under its
        // lock, or two threads would overwrite each other's position mid-string.
        String result;
        synchronized (DecodeBuffer.lock) {
            StringBuilder sb = new StringBuilder();
            // Length is decodeIndex plus adjust. With decodeIndex 1, an adjust of -2 gives -1 and
            // selects the stored length below. An adjust of -1 gives 0, and an adjust of -3 gives
            // -2; both produce an empty result.
            int index = decodeIndex;
            int count = index + adjust;
            boolean fallback = count == -1;
            if (fallback) {
                // The stored length sits at offset keySeedA + start and is itself shifted by
                // decodeIndex. The byte or short cast keeps it in that type's signed range: a
                // stored byte 126 becomes 127, but 127 wraps to -128, which then yields an empty
                // string.
                if (byteTable != null) {
                    count = (byte) (byteTable[keySeedA + start] + index);
                } else {
                    count = (short) (shortTable[keySeedA + start] + index);
                }
            }
            // A length of zero or less skips decoding entirely, and the method returns an empty
            // string.
            if (count > 0) {
                // Position of the last character entry to read. It is the offset moved back by 2,
                // forward by 1 when the length came from the table, then forward by the length.
                // With offset 211 and a table length of 5, this is 211 - 2 + 1 + 5 = 215, and the
                // loop reads 215, 214, 213 and 212. The length entry at 211 is not reread.
                int pos = keySeedA + start - 2 + (fallback ? 1 : 0) + count;
                DecodeBuffer.readPos = pos;
                DecodeBuffer.mask = seed;
                // The first character is never read from the table; it is keySeedB + extra
                // truncated to 16 bits, so the table supplies only count - 1 entries.
                DecodeBuffer.current = (char) (keySeedB + extra);
                sb.append(DecodeBuffer.current);
                char prev = DecodeBuffer.current;
                DecodeBuffer.previous = prev;
                DecodeBuffer.step = 1;
                // Each step adds (entry + delta), cast back to the table's element type and XORed
                // with the mask, to the previous character. The sum is done in int and truncated
                // to char, so it wraps modulo 65536.
                while (DecodeBuffer.step < count) {
                    if (byteTable != null) {
                        // Post-decrement walks the table backwards, so the entries for one string
                        // lie in reverse order relative to the output.
                        byte raw = byteTable[DecodeBuffer.readPos--];
                        DecodeBuffer.current = (char) (DecodeBuffer.previous + ((byte) (raw + delta) ^ DecodeBuffer.mask));
                    } else {
                        short raw2 = shortTable[DecodeBuffer.readPos--];
                        DecodeBuffer.current = (char) (DecodeBuffer.previous + ((short) (raw2 + delta) ^ DecodeBuffer.mask));
                    }
                    sb.append(DecodeBuffer.current);
                    // previous must be updated after appending, because the next character is
                    // computed relative to this one.
                    DecodeBuffer.previous = DecodeBuffer.current;
                    DecodeBuffer.step++;
                }
            }
            result = sb.toString();
        }
        return result;
    }

    // Decodes a string with a rolling four-slot key stream.
    private static String decryptText(char delta, String src, String addKey, int shift, String xorKey) {
        // The key strings become arrays before the lock is taken; the x and a working copies are
        // then changed as the stream advances, so each call starts from state built only from its
        // own xorKey and addKey.
        char[] xArr = xorKey != null ? xorKey.toCharArray() : null;
        char[] aArr = addKey != null ? addKey.toCharArray() : null;
        char[] bArr = src != null ? src.toCharArray() : null;
        // The loop index and the last key character are static fields of CipherState3, so the lock
        // must be held for the whole loop or concurrent calls would corrupt each other's position.
        synchronized (CipherState3.lock) {
            char[] x = xArr.clone();
            char[] a = aArr.clone();
            // Before the loop, delta is XORed into the first x slot and shift is added to the
            // third a slot. Both results are truncated to char, so shift only counts modulo 65536.
            x[0] = (char) (delta ^ x[0]);
            a[2] = (char) (a[2] + shift);
            int len = bArr.length;
            char[] out = new char[len];
            CipherState3.index = 0;
            while (CipherState3.index < len) {
                // Slot indices rotate with position. At index 0 the step reads x[0] and a[2] and
                // rewrites a[3] and x[3]. At index 1 it reads x[1] and a[3] and rewrites a[0] and
                // x[0]. Each rewritten slot is therefore read again at a later index.
                int idx2 = (CipherState3.index + 2) % 4;
                int idx3 = (CipherState3.index + 3) % 4;
                // The key character is x times 32718 plus the carry held in a, reduced modulo
                // 65535. The matching quotient, computed from the x value in the third slot,
                // becomes that slot's new carry.
                char cur = (char) ((x[CipherState3.index % 4] * 32718 + a[idx2]) % 65535);
                CipherState3.lastChar = cur;
                a[idx3] = (char) ((x[idx3] * 32718 + a[idx2]) / 65535);
                x[idx3] = CipherState3.lastChar;
                int i = CipherState3.index;
                // The key stream never depends on the source text, so running this routine again
                // with the same arguments turns the output back into the input, because XOR is its
                // own inverse.
                out[i] = (char) (bArr[i] ^ CipherState3.lastChar ^ longKey ^ intKey ^ charKey);
                CipherState3.index++;
            }
            return new String(out);
        }
    }

    @Override
    public final String getTag() {
        // The tag is Tapjoy.getVersion() returned as is; the arithmetic around the call only
        // advances the shared counters.
        int i = (counter + 95) % 128;
        lastCounter = i;
        String version = Tapjoy.getVersion();
        int i2 = lastCounter + 37;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 1 / 0;
        }
        return version;
    }

    // Maps a lookup key to the matching Tapjoy class, or null when unknown.
    @Override
    final Class resolveClass(String name) {
        int index;
        // Two-stage lookup. The first switch narrows by String.hashCode, then confirms with equals
        // against a decoded string, so a key that merely shares a hash code still falls to -1. The
        // second switch maps the index to a class. A null name throws NullPointerException at
        // hashCode.
        switch (name.hashCode()) {
            case -1983375197: {
                long uptimeMillis = SystemClock.uptimeMillis();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Each decode argument combines a fixed integer with framework results such as
                // clock-reading signs, colour channels or ViewConfiguration values shifted right.
                // These terms feed straight into delta, offset, first character, mask and length,
                // so changing any one of them changes the decoded key.
                if (name.equals(decryptName((short) (25 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)), 1648990527 + (ViewConfiguration.getFadingEdgeLength() >> 16), 853698874 - MotionEvent.axisFromString(""), (byte) (KeyEvent.getMaxKeyCode() >> 16), -1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern())) {
                    index = 22;
                    break;
                }
                index = -1;
                break;
            }
            case -1687314074: {
                float fComplexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (!name.equals(decryptName((short) (52 + (fComplexToFraction > 0.0f ? 1 : fComplexToFraction == 0.0f ? 0 : -1)), 1648990371 + Color.blue(0), 853698890 - TextUtils.getCapsMode("", 0, 0), (byte) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1), MotionEvent.axisFromString("") - 1).intern())) {
                    index = -1;
                    break;
                }
                lastCounter = (counter + 51) % 128;
                index = 8;
                break;
            }
            // Whichever index this picks, the class is the same, because 2 and 3 share the
            // TJContentActivity return below; the choice only affects lastCounter.
            case -1640254126:
                if (name.equals(decryptName((short) (81 + MotionEvent.axisFromString("")), 1648990332 + TextUtils.getTrimmedLength(""), 853698875 + (ViewConfiguration.getLongPressTimeout() >> 16), (byte) (ViewConfiguration.getFadingEdgeLength() >> 16), -2 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                    int i3 = counter + 109;
                    lastCounter = i3 % 128;
                    if (i3 % 2 == 0) {
                        index = 3;
                        break;
                    } else {
                        index = 2;
                        break;
                    }
                }
                index = -1;
                break;
            case -1628534628:
                // This key comes from decryptText rather than decryptName. The comparison uses
                // equals, so interning the decoded string has no effect on whether it matches.
                if (name.equals(decryptText((char) (ViewConfiguration.getEdgeSlop() >> 16), "", "", 136733689 - TextUtils.getOffsetAfter("", 0), "").intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case -1429063965: {
                float fLength = PointF.length(0.0f, 0.0f);
                if (name.equals(decryptText((char) (28672 + (fLength > 0.0f ? 1 : fLength == 0.0f ? 0 : -1)), "", "", 986037852 - TextUtils.getOffsetBefore("", 0), "").intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            }
            case -1414965228:
                if (name.equals(decryptText((char) (29748 + View.combineMeasuredStates(0, 0)), "", "", TextUtils.getTrimmedLength("") - 958664712, "").intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -1147119309:
                if (name.equals(decryptText((char) (-16777216 - Color.rgb(0, 0, 0)), "", "", ViewConfiguration.getMaximumFlingVelocity() >> 16, "").intern())) {
                    int i5 = counter + 33;
                    lastCounter = i5 % 128;
                    // Both branches assign 12, so this key resolves to TJWebView whatever the
                    // counter parity.
                    if (i5 % 2 == 0) {
                        index = 12;
                        break;
                    } else {
                        index = 12;
                        break;
                    }
                }
                index = -1;
                break;
            case -872754855:
                if (name.equals(decryptName((short) (-17 - Color.blue(0)), 1648990348 - TextUtils.lastIndexOf("", '0', 0, 0), 853698875 - View.MeasureSpec.getSize(0), (byte) (MotionEvent.axisFromString("") + 1), -2 - KeyEvent.getDeadChar(0, 0)).intern())) {
                    lastCounter = (counter + 113) % 128;
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case -721136035:
                if (name.equals(decryptName((short) ((android.os.Process.myPid() >> 22) - 50), 1648990408 - TextUtils.lastIndexOf("", '0'), (ViewConfiguration.getFadingEdgeLength() >> 16) + 853698875, (byte) TextUtils.indexOf("", "", 0), TextUtils.getCapsMode("", 0, 0) - 2).intern())) {
                    int i7 = counter + 71;
                    lastCounter = i7 % 128;
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case -668579974:
                if (name.equals(decryptText((char) (64966 - TextUtils.indexOf("", "", 0, 0)), "", "", -1905858602 - TextUtils.getCapsMode("", 0, 0), "").intern())) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -593336436: {
                float maxVolume = AudioTrack.getMaxVolume();
                float minVolume = AudioTrack.getMinVolume();
                if (name.equals(decryptName((short) (122 + (ViewConfiguration.getDoubleTapTimeout() >> 16)), 1648990543 - (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1), 853698875 - (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1), (byte) (-1 - TextUtils.indexOf("", '0')), Color.red(0) - 2).intern())) {
                    index = 23;
                    break;
                }
                index = -1;
                break;
            }
            case -217417742: {
                float fMinVolume = AudioTrack.getMinVolume();
                if (name.equals(decryptText((char) (fMinVolume > 0.0f ? 1 : fMinVolume == 0.0f ? 0 : -1), "", "", 2033266283 - (ViewConfiguration.getKeyRepeatDelay() >> 16), "").intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            }
            case 178410181:
                if (name.equals(decryptName((short) (-10 - Color.blue(0)), (android.os.Process.myTid() >> 22) + 1648990579, 853698890 - ExpandableListView.getPackedPositionType(0L), (byte) (-1 - TextUtils.indexOf("", '0', 0)), ExpandableListView.getPackedPositionGroup(0L) - 2).intern())) {
                    index = 25;
                    break;
                }
                index = -1;
                break;
            case 206635148: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (name.equals(decryptName((short) (100 + (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), ((android.os.Process.getThreadPriority(0) + 20) >> 6) + 1648990316, 853698875 - View.MeasureSpec.makeMeasureSpec(0, 0), (byte) TextUtils.getCapsMode("", 0, 0), -2 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            }
            case 268330895: {
                float fComplexToFraction2 = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                if (name.equals(decryptName((short) (35 - Color.red(0)), 1648990500 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), View.combineMeasuredStates(0, 0) + 853698875, (byte) (fComplexToFraction2 > 0.0f ? 1 : fComplexToFraction2 == 0.0f ? 0 : -1), View.MeasureSpec.getMode(0) - 2).intern())) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            }
            case 327820672:
                if (name.equals(decryptName((short) (-80 - TextUtils.indexOf("", "")), 1648990476 - View.MeasureSpec.getSize(0), android.os.Process.getGidForName("") + 853698876, (byte) (ViewConfiguration.getKeyRepeatTimeout() >> 16), -2 - TextUtils.indexOf("", "")).intern())) {
                    lastCounter = (counter + 9) % 128;
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case 705136807:
                if (name.equals(decryptText((char) (-1 - ExpandableListView.getPackedPositionChild(0L)), "", "", ViewConfiguration.getScrollBarSize() >> 8, "").intern())) {
                    int i9 = lastCounter + 119;
                    counter = i9 % 128;
                    // As above, both branches assign 20, so the result is always TJCurrency for
                    // this key.
                    if (i9 % 2 != 0) {
                        index = 20;
                        break;
                    } else {
                        index = 20;
                        break;
                    }
                }
                index = -1;
                break;
            case 741045788:
                if (name.equals(decryptText((char) (28124 - KeyEvent.normalizeMetaState(0)), "", "", 692469684 + ExpandableListView.getPackedPositionType(0L), "").intern())) {
                    counter = (lastCounter + 63) % 128;
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 832039888:
                if (name.equals(decryptName((short) (76 - View.resolveSizeAndState(0, 0, 0)), 1648990432 - (android.os.Process.myTid() >> 22), 853698875 - Drawable.resolveOpacity(0, 0), (byte) (-1 - ExpandableListView.getPackedPositionChild(0L)), Color.red(0) - 2).intern())) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case 906946425:
                if (name.equals(decryptName((short) (85 - Color.red(0)), 1648990417 + (ViewConfiguration.getEdgeSlop() >> 16), 853698874 - ExpandableListView.getPackedPositionChild(0L), (byte) View.MeasureSpec.makeMeasureSpec(0, 0), -3 - TextUtils.indexOf("", '0')).intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case 1317517621: {
                float fComplexToFloat = TypedValue.complexToFloat(0);
                if (name.equals(decryptName((short) (-34 - (fComplexToFloat > 0.0f ? 1 : fComplexToFloat == 0.0f ? 0 : -1)), TextUtils.getOffsetBefore("", 0) + 1648990565, Color.green(0) + 853698875, (byte) (TextUtils.indexOf("", '0') + 1), (ViewConfiguration.getScrollDefaultDelay() >> 16) - 2).intern())) {
                    index = 24;
                    break;
                }
                index = -1;
                break;
            }
            case 1504750787: {
                short shift = (short) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 107);
                int start = 1648990400 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                long uptimeMillis = SystemClock.uptimeMillis();
                int extra = 853698876 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                byte seed = (byte) KeyEvent.getDeadChar(0, 0);
                float fComplexToFraction3 = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                if (name.equals(decryptName(shift, start, extra, seed, (fComplexToFraction3 > 0.0f ? 1 : fComplexToFraction3 == 0.0f ? 0 : -1) - 2).intern())) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            }
            case 1519750415:
                if (!name.equals(decryptName((short) (-72 + TextUtils.getOffsetBefore("", 0)), 1648990516 + ExpandableListView.getPackedPositionGroup(0L), 853698875 - (android.os.Process.myTid() >> 22), (byte) Color.red(0), (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 2).intern())) {
                    index = -1;
                    break;
                }
                index = 21;
                break;
            case 1815593736: {
                short shift = (short) (-89 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                int start = 1648990363 - (byte) KeyEvent.getModifierMetaStateMask();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int extra = 853698856 + (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1);
                byte seed = (byte) (ViewConfiguration.getWindowTouchSlop() >> 8);
                float scrollFriction2 = ViewConfiguration.getScrollFriction();
                if (name.equals(decryptName(shift, start, extra, seed, (scrollFriction2 > 0.0f ? 1 : scrollFriction2 == 0.0f ? 0 : -1) - 3).intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            }
            case 1891461874:
                if (name.equals(decryptName((short) (TextUtils.indexOf("", '0') - 13), 1648990455 - (android.os.Process.myTid() >> 22), 853698875 - TextUtils.indexOf("", ""), (byte) (ViewConfiguration.getWindowTouchSlop() >> 8), -2 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            case 2041573826: {
                char delta = (char) (60089 + TextUtils.getOffsetBefore("", 0));
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (!name.equals(decryptText(delta, "", "", (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1) - 1, "").intern())) {
                    index = -1;
                    break;
                }
                // Reuses index 3, one of the two outcomes of the -1640254126 case, so this key
                // also resolves to TJContentActivity.
                index = 3;
                break;
            }
            default:
                index = -1;
                break;
        }
        // Several indexes share a class: 0 and 1 give TJAdUnitActivity, and 24 and 25 give
        // TJSplitWebView. Distinct keys can therefore resolve to one Tapjoy type. Index -1 and any
        // other unlisted value give null.
        switch (index) {
            case 0:
            case 1:
                return TJAdUnitActivity.class;
            case 2:
            case 3:
                return TJContentActivity.class;
            case 4:
                return TJPlacementData.class;
            case 5:
            case 6: {
                Class cls = ActionHandler.class;
                lastCounter = (counter + 105) % 128;
                return cls;
            }
            case 7:
            case 8:
                return Browser.class;
            case 9:
            case 10:
                return MraidView.class;
            case 11:
            case 12:
                return TJWebView.class;
            case 13:
                return TJAdUnit.class;
            case 14:
                return TJPlacementListener.class;
            case 15:
                return TJVideoListener.class;
            case 16:
                return TJAdUnit.TJAdUnitWebViewListener.class;
            case 17:
                return TJAdUnit.TJAdUnitVideoListener.class;
            case 18:
                return TJPlacementVideoListener.class;
            case 19:
                return TJAdUnitJSBridge.class;
            case 20:
                return TJCurrency.class;
            case 21: {
                Class cls = TJPlacement.class;
                lastCounter = (counter + 85) % 128;
                return cls;
            }
            case 22:
                return TJActionRequest.class;
            case 23:
                return TJAwardCurrencyListener.class;
            case 24:
            case 25:
                return TJSplitWebView.class;
            default:
                return null;
        }
    }

    // Registers the accessors exposed for Tapjoy placement and web view objects.
    @Override
    final Map<String, BaseAdapter.Handler2> createHandlers() {
        // A fresh HashMap is filled on each call with eight handlers, each under a decoded key. If
        // two keys decoded to the same text, the later put would replace the earlier handler.
        Map<String, BaseAdapter.Handler2> handlers = new HashMap<>();
        char firstDelta = (char) (42093 + (KeyEvent.getMaxKeyCode() >> 16));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // Returns the placement name of the TJPlacementData in the first argument. No handler here
        // reads the call context. A first argument of any other type fails with
        // ClassCastException.
        handlers.put(decryptText(firstDelta, "", "", (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1, "").intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                return TapjoyAdapter.placementNameOf((TJPlacementData) list.get(0));
            }
        });
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Returns the URL held by the TJPlacementData in the first argument.
        handlers.put(decryptName((short) (56 + Color.argb(0, 0, 0, 0)), 1648990604 + (ViewConfiguration.getJumpTapTimeout() >> 16), 853698894 + (ViewConfiguration.getMaximumFlingVelocity() >> 16), (byte) (1 + TextUtils.lastIndexOf("", '0', 0)), (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1) - 3).intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                return TapjoyAdapter.urlOf((TJPlacementData) list.get(0));
            }
        });
        short httpShift = (short) (-16 - ExpandableListView.getPackedPositionGroup(0L));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Returns the stored HTTP response of the TJPlacementData in the first argument.
        handlers.put(decryptName(httpShift, 1648990609 + (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), 853698894 + ExpandableListView.getPackedPositionGroup(0L), (byte) KeyEvent.normalizeMetaState(0), -2 - KeyEvent.keyCodeFromString("")).intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                return TapjoyAdapter.httpResponseOf((TJPlacementData) list.get(0));
            }
        });
        short nameShift = (short) ((ViewConfiguration.getScrollBarSize() >> 8) - 68);
        int nameStart = 1648990625 - TextUtils.indexOf("", "", 0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        // This handler and the next three take a TJPlacement rather than a TJPlacementData as the
        // first argument; this one returns the placement's own name.
        handlers.put(decryptName(nameShift, nameStart, 853698895 - (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1), (byte) View.getDefaultSize(0, 0), (ViewConfiguration.getScrollBarSize() >> 8) - 2).intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                return TapjoyAdapter.nameOf((TJPlacement) list.get(0));
            }
        });
        // Returns the TJPlacementListener currently attached to the placement.
        handlers.put(decryptText((char) (-1 - TextUtils.indexOf("", '0')), "", "", 1126595881 + TextUtils.lastIndexOf("", '0', 0, 0), "").intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                return TapjoyAdapter.listenerOf((TJPlacement) list.get(0));
            }
        });
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // Returns the placement's TJPlacementVideoListener, the value the next handler replaces.
        handlers.put(decryptName((short) (75 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), 1648990632 - (ViewConfiguration.getScrollBarSize() >> 8), 853698894 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (byte) TextUtils.getTrimmedLength(""), ((byte) KeyEvent.getModifierMetaStateMask()) - 1).intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                return TapjoyAdapter.videoListenerOf((TJPlacement) list.get(0));
            }
        });
        // The only handler that writes state. It needs two arguments, the TJPlacement and the
        // TJPlacementVideoListener to install, and fails with IndexOutOfBoundsException if the
        // list is shorter. It returns null because the setter has no result.
        handlers.put(decryptText((char) (56273 + ImageFormat.getBitsPerPixel(0)), "", "", ExpandableListView.getPackedPositionType(0L), "").intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                TapjoyAdapter.assignVideoListener((TJPlacement) list.get(0), (TJPlacementVideoListener) list.get(1));
                return null;
            }
        });
        // Returns the last URL of the TJSplitWebView in the first argument.
        handlers.put(decryptName((short) (111 - (KeyEvent.getMaxKeyCode() >> 16)), 1648990648 + (ViewConfiguration.getWindowTouchSlop() >> 8), 853698894 + (ViewConfiguration.getMaximumFlingVelocity() >> 16), (byte) (ViewConfiguration.getDoubleTapTimeout() >> 16), -2 + Color.alpha(0)).intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext context) {
                return TapjoyAdapter.lastUrlOf((TJSplitWebView) list.get(0));
            }
        });
        int i = counter + 95;
        lastCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return handlers;
    }

    /**
     * Innermost step of the chain behind placementNameOf: it makes the one getPlacementName call
     * and advances the counters before and after it.
     */
    private static String extractPlacementName(TJPlacementData placementData) {
        counter = (lastCounter + 9) % 128;
        String placementName = placementData.getPlacementName();
        counter = (lastCounter + 121) % 128;
        return placementName;
    }

    /**
     * Makes the single getUrl call for urlOf and steps the counters around it.
     */
    private static String extractUrl(TJPlacementData placementData) {
        lastCounter = (counter + 75) % 128;
        String url = placementData.getUrl();
        int i = lastCounter + 69;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return url;
    }

    /**
     * Reads the response for httpResponseOf after stepping counter from lastCounter.
     */
    private static String extractHttpResponse(TJPlacementData placementData) {
        int i = lastCounter + 33;
        counter = i % 128;
        if (i % 2 != 0) {
            placementData.getHttpResponse();
            throw null;
        }
        return placementData.getHttpResponse();
    }

    /**
     * Reads TJPlacement.getName for nameOf; this differs from extractPlacementName, which reads
     * the placement name of a TJPlacementData.
     */
    private static String fetchPlacementName(TJPlacement placement) {
        lastCounter = (counter + 119) % 128;
        String placementName = placement.getName();
        int i = counter + 45;
        lastCounter = i % 128;
        if (i % 2 == 0) {
            int i2 = 79 / 0;
        }
        return placementName;
    }

    /**
     * The getter is called exactly once in this method, before either counter check, and its value
     * is held until return.
     */
    private static TJPlacementListener fetchListener(TJPlacement placement) {
        int i = lastCounter + 87;
        counter = i % 128;
        int parity = i % 2;
        TJPlacementListener listener = placement.getListener();
        if (parity != 0) {
            int i3 = 77 / 0;
        }
        int i2 = counter + 33;
        lastCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 87 / 0;
        }
        return listener;
    }

    /**
     * Supplies the video listener getter result to videoListenerOf.
     */
    private static TJPlacementVideoListener fetchVideoListener(TJPlacement placement) {
        int i = lastCounter + 47;
        counter = i % 128;
        if (i % 2 != 0) {
            placement.getVideoListener();
            throw null;
        }
        TJPlacementVideoListener videoListener = placement.getVideoListener();
        int i2 = lastCounter + 89;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return videoListener;
    }

    /**
     * Both branches make the same setVideoListener call with the caller's placement and listener,
     * so the listener is installed on either path.
     */
    private static void applyVideoListener(TJPlacement placement, TJPlacementVideoListener listener) {
        int i = counter + 41;
        lastCounter = i % 128;
        if (i % 2 == 0) {
            placement.setVideoListener(listener);
            int i2 = 52 / 0;
        } else {
            placement.setVideoListener(listener);
        }
    }

    /**
     * Supplies getLastUrl for lastUrlOf.
     */
    private static String fetchLastUrl(TJSplitWebView view) {
        int i = counter + 99;
        lastCounter = i % 128;
        if (i % 2 == 0) {
            view.getLastUrl();
            throw null;
        }
        String lastUrl = view.getLastUrl();
        counter = (lastCounter + 105) % 128;
        return lastUrl;
    }

    /**
     * Package-level entry used by the first handler. Like each xxxOf method, it is the outer layer
     * of a two-level chain that ends in one Tapjoy call.
     */
    static String placementNameOf(TJPlacementData placementData) {
        int i = counter + 95;
        lastCounter = i % 128;
        if (i % 2 == 0) {
            extractPlacementName(placementData);
            throw null;
        }
        return extractPlacementName(placementData);
    }

    /**
     * Entry for the URL handler; it forwards to extractUrl and returns that value.
     */
    static String urlOf(TJPlacementData placementData) {
        int i = counter + 9;
        lastCounter = i % 128;
        if (i % 2 == 0) {
            extractUrl(placementData);
            throw null;
        }
        return extractUrl(placementData);
    }

    /**
     * The response is fetched once through extractHttpResponse and held in a local before return.
     */
    static String httpResponseOf(TJPlacementData placementData) {
        int i = counter + 33;
        lastCounter = i % 128;
        int parity = i % 2;
        String response = extractHttpResponse(placementData);
        if (parity == 0) {
            int i2 = 62 / 0;
        }
        return response;
    }

    /**
     * Adds no checks of its own: it forwards to fetchPlacementName and steps both counters, so a
     * null placement fails inside the getter with NullPointerException.
     */
    static String nameOf(TJPlacement placement) {
        lastCounter = (counter + 1) % 128;
        String placementName = fetchPlacementName(placement);
        counter = (lastCounter + 95) % 128;
        return placementName;
    }

    /**
     * Entry for the listener handler; the value it returns comes from the single getListener call
     * in fetchListener.
     */
    static TJPlacementListener listenerOf(TJPlacement placement) {
        int i = counter + 103;
        lastCounter = i % 128;
        if (i % 2 == 0) {
            fetchListener(placement);
            throw null;
        }
        TJPlacementListener listener = fetchListener(placement);
        int i2 = lastCounter + 119;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 2 / 0;
        }
        return listener;
    }

    /**
     * Entry for the video listener getter handler; it forwards to fetchVideoListener.
     */
    static TJPlacementVideoListener videoListenerOf(TJPlacement placement) {
        int i = lastCounter + 45;
        counter = i % 128;
        if (i % 2 != 0) {
            fetchVideoListener(placement);
            throw null;
        }
        return fetchVideoListener(placement);
    }

    /**
     * Forwards to applyVideoListener and returns nothing; the handler registered in createHandlers
     * supplies the null result its callers receive.
     */
    static void assignVideoListener(TJPlacement placement, TJPlacementVideoListener listener) {
        int i = lastCounter + 31;
        counter = i % 128;
        int parity = i % 2;
        applyVideoListener(placement, listener);
        if (parity != 0) {
            throw null;
        }
        counter = (lastCounter + 13) % 128;
    }

    /**
     * Entry for the split web view handler; the returned URL comes from the getLastUrl call in
     * fetchLastUrl.
     */
    static String lastUrlOf(TJSplitWebView view) {
        int i = lastCounter + 97;
        counter = i % 128;
        if (i % 2 != 0) {
            fetchLastUrl(view);
            throw null;
        }
        String lastUrl = fetchLastUrl(view);
        counter = (lastCounter + 123) % 128;
        return lastUrl;
    }
}
