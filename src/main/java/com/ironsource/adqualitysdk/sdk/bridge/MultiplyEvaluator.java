package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;

/**
 * Binary operator node that multiplies two numbers.
 * Handles different numeric types (int, long, double).
 */
public final class MultiplyEvaluator extends BinaryOperatorBase {

    /**
     * XOR key used to decode the operator text.
     */
    private static long key = -3712519455220870550L;

    /**
     * Used to control the control flow.
     */
    private static int stateA = 1;

    /**
     * Used to control the condition flow.
     */
    private static int stateB;

    /**
     * Creates a node with left and right operands.
     *
     * @param left       The left operand node
     * @param right      The right operand node
     * @param descriptor The descriptor of the node
     */
    public MultiplyEvaluator(Expression left, Expression right, EvaluationContext descriptor) {
        super(left, right, descriptor);
    }

    /**
     * Decodes a string using the XOR key and the position of each character.
     */
    private static String decodeKeyed(String str, int multiplier) {
        char[] chArray = str != null ? str.toCharArray() : null;
        synchronized (IndexXorState.lock) {
            IndexXorState.keyValue = multiplier;
            char[] output = new char[chArray.length];
            IndexXorState.index = 0;
            while (IndexXorState.index < chArray.length) {
                long xorKey = key;
                int keyValue = IndexXorState.keyValue * IndexXorState.index;
                char c = chArray[IndexXorState.index];
                long mixed = c ^ keyValue;
                output[IndexXorState.index] = (char) (mixed ^ xorKey);
                IndexXorState.index++;
            }
            return new String(output);
        }
    }

    @Override
    public final String getOperator() {
        stateB = (stateA + 61) % 128;
        int axis = MotionEvent.axisFromString("");
        int multiplier = 49870 - axis;
        String str = decodeKeyed("", multiplier).intern();
        stateA = (stateB + 85) % 128;
        return str;
    }

    @Override
    public final Number compute(Number leftValue, Number rightValue) {
        if (!(leftValue instanceof Double)) {
            int counter = stateA;
            stateB = (counter + 69) % 128;
            if (!(rightValue instanceof Double)) {
                if (!(leftValue instanceof Long)) {
                    counter += 11;
                    stateB = counter % 128;
                    if (counter % 2 != 0) {
                        boolean rightIsLong = rightValue instanceof Long;
                        throw null;
                    }
                    if (!(rightValue instanceof Long)) {
                        return leftValue.intValue() * rightValue.intValue();
                    }
                }
                return leftValue.longValue() * rightValue.longValue();
            }
        }
        return leftValue.doubleValue() * rightValue.doubleValue();
    }
}
