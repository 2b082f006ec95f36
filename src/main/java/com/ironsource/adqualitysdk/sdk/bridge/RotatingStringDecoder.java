/*
 * Supplies an inequality node built on ComparisonBase. It overrides the hooks that take a
 * comparison result, two references or two strings, and getOperator, which builds the operator
 * text with decodeRotate. decodeRotate shifts each character by offset minus step, rotates the
 * array left and can reverse it. It shares the static ShiftCipherState fields and lock with
 * DecodedConstantNode's decodeShift. The static counters stateA and stateB advance on each call,
 * and their parity picks branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ExpandableListView;

/**
 * Inequality node whose operator text is decoded using character rotation.
 * <p>
 * Each character is shifted by a fixed offset and the result is then
 * rotated and optionally reversed.
 */
public final class RotatingStringDecoder extends ComparisonBase {

    /**
     * Used to control the condition flow.
     */
    private static int stateA = 1;

    /**
     * Value subtracted from every decoded character.
     */
    private static int step = 26;

    /**
     * Used to control the control flow.
     */
    private static int stateB;

    /**
     * Creates a node with left and right operands.
     *
     * @param left  The left operand expression
     * @param right The right operand expression
     * @param descriptor The descriptor of the node
     */
    public RotatingStringDecoder(Expression left, Expression right, EvaluationContext descriptor) {
        super(left, right, descriptor);
    }

    /**
     * Decodes strings using character rotation.
     */
    private static String decodeRotate(int length, String str, boolean reverse, int rotation, int offset) {
        // With a null str the loop throws unless length is zero, and length must not exceed the
        // input's length.
        char[] input = str != null ? str.toCharArray() : null;
        // The lock is needed because index, value and shift are static fields in ShiftCipherState;
        // without it, two decodes running at once would overwrite each other's progress.
        synchronized (ShiftCipherState.lock) {
            char[] output = new char[length];
            ShiftCipherState.index = 0;
            while (ShiftCipherState.index < length) {
                ShiftCipherState.value = input[ShiftCipherState.index];
                output[ShiftCipherState.index] = (char) (ShiftCipherState.value + offset);
                // Both steps use char arithmetic that wraps modulo 65536; with offset 10 and step
                // 26, 'z' (122) becomes 106, 'j'.
                output[ShiftCipherState.index] = (char) (output[ShiftCipherState.index] - step);
                ShiftCipherState.index++;
            }
            // A rotation of 0 or less skips this step. With length 4 and rotation 1, ABCD becomes
            // BCDA.
            if (rotation > 0) {
                ShiftCipherState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                System.arraycopy(copy, 0, output, length - ShiftCipherState.shift, ShiftCipherState.shift);
                System.arraycopy(copy, ShiftCipherState.shift, output, 0, length - ShiftCipherState.shift);
            }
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

    @Override
    final boolean isNonZero(int n) {
        // A nonzero n returns true and zero returns false, and both paths update the shared
        // counters.
        if (n != 0) {
            int counter = stateB + 83;
            stateA = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return true;
        }
        stateA = (stateB + 69) % 128;
        return false;
    }

    @Override
    public final String getOperator() {
        stateB = (stateA + 61) % 128;
        int length = 1 - TextUtils.indexOf("", '0', 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // reverse is false here, so only the shift and the rotation apply. The rotation is the
        // sign, -1, 0 or 1, of the thread CPU time compared with -1.
        String str = decodeRotate(length, "", false,
                currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1,
                ExpandableListView.getPackedPositionGroup(0L) + 73).intern();
        int counter = stateA + 63;
        stateB = counter % 128;
        if (counter % 2 != 0) {
            int i = 44 / 0;
        }
        return str;
    }

    @Override
    final boolean isNotSame(Object a, Object b) {
        // This compares references rather than contents, so two distinct but equal objects count
        // as not the same.
        if (a != b) {
            stateA = (stateB + 65) % 128;
            int counter = stateA + 63;
            stateB = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    final boolean notEquals(String a, String b) {
        // a must not be null, since equals is called on it; a null b simply compares as unequal.
        if (!a.equals(b)) {
            int counter = stateA + 17;
            stateB = counter % 128;
            return counter % 2 == 0;
        }
        int counter = stateB + 79;
        stateA = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return false;
    }
}
