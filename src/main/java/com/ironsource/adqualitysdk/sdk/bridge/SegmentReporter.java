/*
 * Turns a user segment into JSON and saves it in DataStorage under a decoded key. report builds
 * the payload and passes it to storage.put in one step. buildPayload starts from a copy of the
 * segment's custom data. It adds each standard field only when it holds a value: non-empty
 * strings, numbers other than -1, a non-null paying value and a creation date other than 0.
 * decodeString rebuilds keys from slices of the static keyChars table under DecryptState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentReporter {
    private final DataStorage storage;

    public SegmentReporter(DataStorage storage) {
        this.storage = storage;
    }

    public final void report(ISAdQualitySegment segment) {
        opIndex = (stateIndex + 93) % 128;
        storage.put(decodeString("", true, new int[]{}).intern(), buildPayload(segment));
        stateIndex = (opIndex + 87) % 128;
    }

    // Builds the segment JSON; stops at the first JSON error and returns what was filled so far.
    private static JSONObject buildPayload(final ISAdQualitySegment segment) {
        // Standard fields are put after the custom entries, so a custom key equal to a standard
        // key is overwritten.
        final JSONObject payload = new JSONObject(segment.getCustomData());
        try {
            if (!TextUtils.isEmpty(segment.getName())) {
                payload.put(decodeString("", true, new int[]{}).intern(), segment.getName());
            }
            // -1 marks an unset age; both branches make the same put and differ only in the
            // counter value.
            if (segment.getAge() != -1) {
                opIndex = (stateIndex + 9) % 128;
                if (opIndex % 2 == 0) {
                    payload.put(decodeString("", true, new int[]{}).intern(), segment.getAge());
                } else {
                    payload.put(decodeString("", true, new int[]{}).intern(), segment.getAge());
                }
            }
            if (!TextUtils.isEmpty(segment.getGender())) {
                payload.put(decodeString("", true, new int[]{}).intern(), segment.getGender());
            }
            if (segment.getLevel() != -1) {
                stateIndex = (opIndex + 13) % 128;
                // The key is decoded with reverse false or true depending on the parity of
                // stateIndex.
                if (stateIndex % 2 == 0) {
                    payload.put(decodeString("", false, new int[]{}).intern(), segment.getLevel());
                } else {
                    payload.put(decodeString("", true, new int[]{}).intern(), segment.getLevel());
                }
            }
            if (segment.getIsPaying() != null) {
                opIndex = (stateIndex + 49) % 128;
                if (opIndex % 2 == 0) {
                    payload.put(decodeString("", false, new int[]{}).intern(), segment.getIsPaying().get());
                } else {
                    payload.put(decodeString("", false, new int[]{}).intern(), segment.getIsPaying().get());
                }
            }
            // -1.0 marks an unset purchases total.
            if (segment.getInAppPurchasesTotal() != -1.0) {
                opIndex = (stateIndex + 1) % 128;
                payload.put(decodeString("", false, new int[]{}).intern(), segment.getInAppPurchasesTotal());
                opIndex = (stateIndex + 55) % 128;
            }
            // 0 marks an unset creation date.
            if (segment.getUserCreationDate() != 0L) {
                payload.put(decodeString("", true, new int[]{}).intern(), segment.getUserCreationDate());
            }
        } catch (JSONException ignored) {
        }
        return payload;
    }

    // Decodes an obfuscated string constant from the key table.
    private static String decodeString(final String encoded, final boolean reverse, final int[] params) {
        // params gives the offset and length of the slice of keyChars, then a shift and a
        // rotation. When encoded is non-null its bytes act as one bit per char: each output char
        // is twice the source char plus that bit minus the previous output char. The array is then
        // rotated left, reversed if asked and lowered by shift. All index work uses the shared
        // DecryptState.index under DecryptState.lock.
        try {
            final byte[] bits = (encoded != null) ? encoded.getBytes("") : null;
            synchronized (DecryptState.lock) {
                final int offset = params[0];
                final int length = params[1];
                final int shift = params[2];
                final int rotation = params[3];
                final char[] table = SegmentReporter.keyChars;
                final char[] source = new char[length];
                System.arraycopy(table, offset, source, 0, length);
                char[] result = source;
                if (bits != null) {
                    result = new char[length];
                    DecryptState.index = 0;
                    char previous = '\0';
                    while (DecryptState.index < length) {
                        if (bits[DecryptState.index] == 1) {
                            // Example: source 3, bit 1 and previous 2 give 3 * 2 + 1 - 2 = 5,
                            // which becomes previous for the next char.
                            result[DecryptState.index] = (char)((source[DecryptState.index] << 1) + 1 - previous);
                        } else {
                            result[DecryptState.index] = (char)((source[DecryptState.index] << 1) - previous);
                        }
                        previous = result[DecryptState.index];
                        ++DecryptState.index;
                    }
                }
                // Left rotation: with length 5 and rotation 2, abcde becomes cdeab.
                if (rotation > 0) {
                    final char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    System.arraycopy(copy, 0, result, length - rotation, rotation);
                    System.arraycopy(copy, rotation, result, 0, length - rotation);
                }
                if (reverse) {
                    final char[] reversed = new char[length];
                    DecryptState.index = 0;
                    while (DecryptState.index < length) {
                        reversed[DecryptState.index] = result[length - DecryptState.index - 1];
                        ++DecryptState.index;
                    }
                    result = reversed;
                }
                if (shift > 0) {
                    DecryptState.index = 0;
                    while (DecryptState.index < length) {
                        // params[2] is the same value as shift; char subtraction wraps modulo
                        // 65536.
                        result[DecryptState.index] -= (char)params[2];
                        ++DecryptState.index;
                    }
                }
                return new String(result);
            }
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // The RuntimeException return type lets the call be written as throw, so the compiler
            // sees this path end.
            throw sneakyThrow(unsupportedEncodingException);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown
        // unchanged.
        throw (T) thrown;
    }

    // Counters advanced by the obfuscated control flow.
    private static int stateIndex = 1;
    private static int opIndex;
    private static char[] keyChars = new char[] {};

}
