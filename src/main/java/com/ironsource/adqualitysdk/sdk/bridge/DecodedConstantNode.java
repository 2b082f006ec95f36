/*
 * Defines a node whose evaluate ignores its context and session and returns a new Value wrapping
 * null, with enable called on it. Its toString text comes from decodeShift, which shifts every
 * character by offset minus delta, rotates the array left and can reverse it, all under
 * ShiftCipherState.lock. The static counters stateA and stateB choose which argument set toString
 * computes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.ViewConfiguration;

/**
 * Node that evaluates to a null result.
 * <p>
 * Its text is decoded by shifting, rotating and reversing characters.
 */
public final class DecodedConstantNode extends Operation {

    /**
     * Used to control the control flow.
     */
    private static int stateA;

    /**
     * Used to control the condition flow.
     */
    private static int stateB = 1;

    /**
     * Value subtracted from every decoded character.
     */
    private static int delta = 44;

    @Override
    public final String toString() {
        int length;
        int rotation;
        int offset;
        // Counter parity selects one of two sets of length, rotation and offset, each derived from
        // Color, AudioTrack and ViewConfiguration values.
        int counter = stateB + 77;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            length = 16777225 << Color.rgb(1, 1, 1);
            float minVolume = AudioTrack.getMinVolume();
            // The nested conditional yields the sign of minVolume against the threshold, -1, 0 or
            // 1, which is subtracted from the base; a value below 2.0 gives 3 minus -1, so 4.
            rotation = 3 - (minVolume > 2.0F ? 1 : minVolume == 2.0F ? 0 : -1);
            offset = 1784 >>> (ViewConfiguration.getScrollBarSize() - 97);
        } else {
            length = Color.rgb(0, 0, 0) + 16777225;
            float minVolume = AudioTrack.getMinVolume();
            rotation = 5 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            offset = (ViewConfiguration.getScrollBarSize() >> 8) + 147;
        }
        return decodeShift(length, "", true, rotation, offset).intern();
    }

    @Override
    public final Value evaluate(RequestContext context, SessionContext session) {
        // A fresh Value is built on each call, so separate evaluations do not share one result
        // object.
        Value result = new Value(null);
        result.enable();
        stateB = (stateA + 13) % 128;
        return result;
    }

    /**
     * Decodes a string by shifting, rotating and optionally reversing its characters.
     */
    private static String decodeShift(int length, String str, boolean reverse, int rotation, int offset) {
        // A null str leaves input null, and the loop then throws unless length is zero; length
        // must not exceed the input's length.
        char[] input = str != null ? str.toCharArray() : null;
        synchronized (ShiftCipherState.lock) {
            char[] output = new char[length];
            ShiftCipherState.index = 0;
            while (ShiftCipherState.index < length) {
                ShiftCipherState.value = input[ShiftCipherState.index];
                // Char arithmetic wraps modulo 65536; for example 'a' (97) with offset 50 and
                // delta 44 becomes 103, 'g'.
                output[ShiftCipherState.index] = (char) (ShiftCipherState.value + offset);
                output[ShiftCipherState.index] = (char) (output[ShiftCipherState.index] - delta);
                ShiftCipherState.index++;
            }
            // Rotation moves the first shift characters to the end: with length 5 and rotation 2,
            // ABCDE becomes CDEAB. A rotation larger than length makes arraycopy throw.
            if (rotation > 0) {
                ShiftCipherState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                System.arraycopy(copy, 0, output, length - ShiftCipherState.shift, ShiftCipherState.shift);
                System.arraycopy(copy, ShiftCipherState.shift, output, 0, length - ShiftCipherState.shift);
            }
            // Reversal runs after rotation, so CDEAB would end as BAEDC.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipherState.index = 0;
                while (ShiftCipherState.index < length) {
                    reversed[ShiftCipherState.index] = output[(length - ShiftCipherState.index) - 1];
                    ShiftCipherState.index++;
                }
                output = reversed;
            }
            return new String(output);
        }
    }
}
