/*
 * Exposes a reflected field, a collection or a map, together with its owning object and a parent
 * Deferred, as a command target. invoke turns a command name into an operation code and then
 * dispatches to the matching accessor: reading, setting, checking the wrapped kind, or returning
 * one of the stored references. The expected command names are not stored as literals; each one is
 * rebuilt at call time by one of two static decoders. Both decoders read shared static tables and
 * keep their cursor state in static holders, guarded by a lock, so concurrent calls cannot
 * interleave.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Wraps a reflected field, a collection or a map together with the object it belongs to.
 */
public final class FieldWrapper<T> extends BaseCommand implements Invocable, Deferred<T> {

    /**
     * Key tables and parameters shared by both decoders; they are read only inside the decoder
     * locks.
     */
    private static short[] shortKeys;
    private static int keyOffset = 190440933;
    private static int xorKey = -943167305;
    private static int byteOffset = 112;
    private static byte[] byteKeys = {};
    private static boolean useChars = true;
    private static boolean useBytes = true;
    private static int charShift = 79;
    private static char[] charKeys = {};

    /**
     * Each constructor sets exactly one of collection, field or map, and the has methods test
     * which one it was.
     */
    private Collection collection;
    private Field field;
    private Object target;
    private Deferred parent;
    private Map map;

    /**
     * Field form: get and set work through reflection on target.
     */
    FieldWrapper(Field field, Object target, Deferred deferred) {
        this.field = field;
        this.target = target;
        this.parent = deferred;
    }

    /**
     * Collection form: get returns target, and set has no effect.
     */
    FieldWrapper(Collection collection, Object target, Deferred deferred) {
        this.collection = collection;
        this.target = target;
        this.parent = deferred;
    }

    /**
     * Map form: behaves like the collection form.
     */
    FieldWrapper(Map map, Object target, Deferred deferred) {
        this.map = map;
        this.target = target;
        this.parent = deferred;
    }

    @Override
    public final Object invoke(String name, List<Object> parameters, CallContext callContext) {
        // Command names are matched by hash first, then against the decoded name
        int hashCode = name.hashCode();
        // Starts at 1 because the 1406685743 branch only breaks on a match; a match there
        // therefore selects the set operation without assigning a code.
        int command = 1;
        // Each case first matches the string hash, then confirms by comparing with a decoded name
        // whose decoder arguments come from platform calls mixed with constants. A hash match with
        // different text gives -1.
        switch (hashCode) {
            case -2039060844:
                if (name.equals(decryptChars(127 - (ViewConfiguration.getTapTimeout() >> 16), null, null,
                        "").intern())) {
                    command = 5;
                    break;
                }
                command = -1;
                break;
            case -1661939189:
                if (name.equals(decryptShort((short) (-1 - TextUtils.indexOf("", '0')),
                        -190440890 - TextUtils.getCapsMode("", 0, 0), (android.os.Process.myPid() >> 22) + 943167408,
                        (byte) (Color.blue(0) + 62), ExpandableListView.getPackedPositionType(0L) - 101).intern())) {
                    command = 9;
                    break;
                }
                command = -1;
                break;
            case -1249356250:
                if (name.equals(decryptChars(TextUtils.indexOf("", '0', 0, 0) + 128, null, null,
                        "").intern())) {
                    command = 7;
                    break;
                }
                command = -1;
                break;
            case 100472786: {
                short key = (short) (ViewConfiguration.getJumpTapTimeout() >> 16);
                int offset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 190440902;
                int seed = 943167409 - ExpandableListView.getPackedPositionChild(0L);
                byte mask = (byte) (-3 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                long threadTime = SystemClock.currentThreadTimeMillis();
                if (name.equals(decryptShort(key, offset, seed, mask,
                        (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 108)
                        .intern())) {
                    command = 6;
                    break;
                }
                command = -1;
                break;
            }
            case 429960040:
                if (name.equals(decryptShort((short) (KeyEvent.getMaxKeyCode() >> 16),
                        -190440913 - (ViewConfiguration.getEdgeSlop() >> 16), Color.rgb(0, 0, 0) + 959944626,
                        (byte) (View.combineMeasuredStates(0, 0) - 51), View.combineMeasuredStates(0, 0) - 100).intern())) {
                    command = 4;
                    break;
                }
                command = -1;
                break;
            case 700591008: {
                short key = (short) KeyEvent.normalizeMetaState(0);
                int offset = View.MeasureSpec.makeMeasureSpec(0, 0) - 190440898;
                long threadTime = SystemClock.currentThreadTimeMillis();
                if (!name.equals(decryptShort(key, offset,
                        (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 943167407,
                        (byte) (TextUtils.lastIndexOf("", '0', 0) + 120),
                        -103 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    command = -1;
                    break;
                }
                command = 8;
                break;
            }
            case 1406685743:
                if (name.equals(decryptShort((short) KeyEvent.keyCodeFromString(""), -190440926 - KeyEvent.normalizeMetaState(0),
                        943167420 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        (byte) (-33 - (android.os.Process.myPid() >> 22)), TextUtils.getTrimmedLength("") - 104)
                        .intern())) {
                    break;
                }
                command = -1;
                break;
            case 1953253188: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (name.equals(decryptChars((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126, null, null,
                        "").intern())) {
                    command = 3;
                    break;
                }
                command = -1;
                break;
            }
            case 1967798203: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (name.equals(decryptShort((short) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                        - 1), -190440932 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        943167408 - TextUtils.getOffsetBefore("", 0),
                        (byte) (ExpandableListView.getPackedPositionChild(0L) - 106),
                        TextUtils.indexOf("", '0', 0) - 103).intern())) {
                    command = 0;
                    break;
                }
                command = -1;
                break;
            }
            case 2058833392: {
                short key = (short) (48 - AndroidCharacter.getMirror('0'));
                float minVolume = AudioTrack.getMinVolume();
                long uptimeMillis = SystemClock.uptimeMillis();
                if (name.equals(decryptShort(key, -190440919 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 943167409,
                        (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) - 7),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) - 105).intern())) {
                    command = 2;
                    break;
                }
                command = -1;
                break;
            }
            // Any name whose hash is not listed gets -1, and invoke returns null for it.
            default:
                command = -1;
                break;
        }
        switch (command) {
            case 0: {
                return get();
            }
            case 1: {
                // Takes the first parameter as a plain Object and casts it to T without a check,
                // so a wrongly typed value is caught only when the field is set.
                T value = (T) getArg(parameters, 0, Object.class);
                setValue(value);
                // Setting has no result, so null is returned whether or not the write succeeded.
                return null;
            }
            case 2: {
                return hasField();
            }
            case 3: {
                return getField();
            }
            case 4: {
                return hasCollection();
            }
            case 5: {
                return getCollection();
            }
            case 6: {
                return hasMap();
            }
            case 7: {
                return getMap();
            }
            case 8: {
                return getDelegate();
            }
            case 9: {
                return getTarget();
            }
            default:
                return null;
        }
    }

    /**
     * For a field, reads its value from target. For a collection or map, returns target itself
     * rather than the wrapped collection or map. Any reflection failure, such as access denied or
     * a target of the wrong type, is swallowed, and null comes back, just as for a wrapper holding
     * none of the three.
     */
    @Override
    public final T get() {
        try {
            if (hasField()) {
                return (T) field.get(target);
            }
            if (hasCollection() || hasMap()) {
                return (T) target;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Writes only through a field; collection and map wrappers ignore the call, and reflection
     * errors are dropped silently.
     */
    private void setValue(T value) {
        try {
            if (hasField()) {
                field.set(target, value);
            }
        } catch (Exception ignored) {
        }
    }

    private boolean hasField() {
        return field != null;
    }

    private boolean hasCollection() {
        return collection != null;
    }

    private boolean hasMap() {
        return map != null;
    }

    private Object getTarget() {
        return target;
    }

    /**
     * Null unless this wrapper was built with the Field constructor.
     */
    @Override
    public final Field getField() {
        return field;
    }

    private Collection getCollection() {
        return collection;
    }

    private Map getMap() {
        return map;
    }

    /**
     * The Deferred passed at construction, returned as is.
     */
    private Deferred getDelegate() {
        return parent;
    }

    // Decodes a string from the byte or short key table, each char built on the previous one
    private static String decryptShort(short key, int offset, int seed, byte mask, int length) {
        String result;
        // SwitchDecoder keeps the cursor, xor mask and previous character in static fields, so the
        // whole decode has to run under its lock.
        synchronized (SwitchDecoder.lock) {
            StringBuilder builder = new StringBuilder();
            int countOffset = byteOffset;
            // The requested length is shifted by byteOffset. The result -1 acts as a marker that
            // tells the decoder to read the real count from the table entry at keyOffset plus
            // offset, and that marker also moves the start index by one.
            int count = length + countOffset;
            int adjust = 0;
            if (count == -1) {
                adjust = 1;
            }
            if (adjust != 0) {
                byte[] bytes = byteKeys;
                // The byte table is used whenever it is non-null; the short table is read only
                // when byteKeys is null.
                if (bytes != null) {
                    count = (byte) (bytes[keyOffset + offset] + countOffset);
                } else {
                    count = (short) (shortKeys[keyOffset + offset] + countOffset);
                }
            }
            // A count of zero or less skips the loop and produces an empty string.
            if (count > 0) {
                // The index starts at the last table entry for this string and counts down, so the
                // table is read back to front.
                SwitchDecoder.index = offset + count - 2 + keyOffset + adjust;
                SwitchDecoder.xor = mask;
                // The first character comes only from seed plus xorKey, without touching the
                // table; the loop then starts at counter 1.
                builder.append(SwitchDecoder.current = (char) (seed + xorKey));
                SwitchDecoder.previous = SwitchDecoder.current;
                SwitchDecoder.counter = 1;
                while (SwitchDecoder.counter < count) {
                    byte[] bytes = byteKeys;
                    if (bytes != null) {
                        byte entry = bytes[SwitchDecoder.index--];
                        // Each character is the previous one plus the table entry shifted by key
                        // and xored with the mask, so one wrong entry changes every character
                        // after it.
                        SwitchDecoder.current = (char) (SwitchDecoder.previous + ((byte) (entry + key) ^ SwitchDecoder.xor));
                    } else {
                        short entry = shortKeys[SwitchDecoder.index--];
                        SwitchDecoder.current = (char) (SwitchDecoder.previous + ((short) (entry + key) ^ SwitchDecoder.xor));
                    }
                    builder.append(SwitchDecoder.current);
                    SwitchDecoder.previous = SwitchDecoder.current;
                    SwitchDecoder.counter++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Decodes a string by looking up each input element, in reverse order, in the char key table
    private static String decryptChars(int offset, String chars, int[] codes, String bytes) {
        try {
            // The optional inputs are converted to arrays before the lock is taken.
            final byte[] tokenBytes = bytes != null ? bytes.getBytes("") : null;
            final char[] inputChars = chars != null ? chars.toCharArray() : null;
            String result;
            synchronized (CharDecoder.lock) {
                char[] keys = charKeys;
                int shift = charShift;
                // useBytes is checked first and returns at once; useChars comes second, and the
                // codes array is used only when both flags are false, so only the input matching
                // the active flag has to be non-null.
                if (useBytes) {
                    char[] decodedArray = new char[CharDecoder.length = tokenBytes.length];
                    CharDecoder.index = 0;
                    while (CharDecoder.index < CharDecoder.length) {
                        final int index = CharDecoder.index;
                        final int last = CharDecoder.length - 1;
                        final int currentIndex = CharDecoder.index;
                        // Output position i uses input element length-1-i, which reverses the
                        // order. That element plus offset picks a table character, and charShift
                        // is subtracted from it. The char and code branches subtract offset
                        // instead.
                        decodedArray[index] = (char) (keys[tokenBytes[last - currentIndex] + offset] - shift);
                        CharDecoder.index = currentIndex + 1;
                    }
                    return new String(decodedArray);
                }
                if (useChars) {
                    char[] decodedArray = new char[CharDecoder.length = inputChars.length];
                    CharDecoder.index = 0;
                    while (CharDecoder.index < CharDecoder.length) {
                        final int index = CharDecoder.index;
                        final int last = CharDecoder.length - 1;
                        final int currentIndex = CharDecoder.index;
                        decodedArray[index] = (char) (keys[inputChars[last - currentIndex] - offset] - shift);
                        CharDecoder.index = currentIndex + 1;
                    }
                    return new String(decodedArray);
                }
                // Fallback path, reached only when both flags are false; it decodes the int codes
                // in the same reversed way.
                char[] decodedArray = new char[CharDecoder.length = codes.length];
                CharDecoder.index = 0;
                while (CharDecoder.index < CharDecoder.length) {
                    final int index = CharDecoder.index;
                    final int last = CharDecoder.length - 1;
                    final int currentIndex = CharDecoder.index;
                    decodedArray[index] = (char) (keys[codes[last - currentIndex] - offset] - shift);
                    CharDecoder.index = currentIndex + 1;
                }
                result = new String(decodedArray);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the original throwable is thrown as it is. The
        // declared RuntimeException is never returned; it only lets callers write throw
        // rethrow(...).
        throw (E) thrown;
    }
}
