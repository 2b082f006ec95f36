package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;

/**
 * Binary operator node that computes the remainder of two numbers.
 * Handles different numeric types (int, long, double).
 */
public final class ModuloEvaluator extends BinaryOperatorBase {

    /**
     * Used to control the control flow.
     */
    private static int stateA = 1;

    /**
     * Used to control the condition flow.
     */
    private static int stateB;

    /**
     * Long key used for the XOR decoding step.
     */
    private static long key = -9106083795456674301L;

    /**
     * Creates a node with left and right operands.
     *
     * @param left  The left operand node
     * @param right The right operand node
     * @param descriptor The descriptor of the node
     */
    public ModuloEvaluator(Expression left, Expression right, EvaluationContext descriptor) {
        super(left, right, descriptor);
    }

    /**
     * Decodes a string encoded using the XOR encoding scheme.
     */
    private static String decodeXorLong(String str, int i) {
        char[] input = str != null ? str.toCharArray() : null;
        synchronized (KeyedXorState.lock) {
            char[] output = KeyedXorState.decryptChars(key, input, i);
            KeyedXorState.index = 4;
            while (KeyedXorState.index < output.length) {
                KeyedXorState.value = KeyedXorState.index - 4;
                int position = KeyedXorState.index;
                int keyPosition = position % 4;
                output[position] = (char) (output[position] ^ output[keyPosition] ^ (KeyedXorState.value * key));
                KeyedXorState.index++;
            }
            return new String(output, 4, output.length - 4);
        }
    }

    @Override
    public final String getOperator() {
        int counter = stateA + 93;
        stateB = counter % 128;
        int n = counter % 2 != 0 ? 78 - AndroidCharacter.getMirror('L') : AndroidCharacter.getMirror('0') -
                47;
        String str = decodeXorLong("", n).intern();
        stateB = (stateA + 43) % 128;
        return str;
    }

    @Override
    public final Number compute(Number leftValue, Number rightValue) {
        int counter = stateB + 71;
        int next = counter % 128;
        stateA = next;
        if (counter % 2 == 0) {
            boolean leftIsDouble = leftValue instanceof Double;
            throw null;
        }
        if (!(leftValue instanceof Double) && !(rightValue instanceof Double)) {
            if (!(leftValue instanceof Long)) {
                next += 63;
                stateB = next % 128;
                if (next % 2 != 0) {
                    boolean rightIsLong = rightValue instanceof Long;
                    int i = 35 / 0;
                    if (!rightIsLong) {
                        return leftValue.intValue() % rightValue.intValue();
                    }
                } else if (!(rightValue instanceof Long)) {
                    return leftValue.intValue() % rightValue.intValue();
                }
            }
            return leftValue.longValue() % rightValue.longValue();
        }
        return leftValue.doubleValue() % rightValue.doubleValue();
    }
}
