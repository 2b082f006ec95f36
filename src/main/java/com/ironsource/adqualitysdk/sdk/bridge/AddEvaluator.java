/*
 * Implements an addition node. evaluate resolves the left operand and then the right one, joins
 * their values as text when either is a String, and otherwise adds them as numbers widened to the
 * widest type present: double over long over int. getOperator builds the operator text by passing
 * a key character and a length to decodeTable, which XORs entries of the static table under
 * TableXorState.lock. The static counters seedA and seedB are rewritten on each call, and their
 * parity chooses between branch pairs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

/**
 * Binary node that adds its two operands.
 * <p>
 * If either operand is a string, both values are concatenated; otherwise
 * they are added as int, long or double numbers.
 */
public final class AddEvaluator extends BinaryExpression {

    /**
     * Used to control the condition flow.
     */
    private static int seedA = 1;

    /**
     * Used to control the control flow.
     */
    private static int seedB;

    /**
     * Encoded characters of the operator text.
     */
    private static char[] table = {'\uec95'};

    /**
     * XOR key used to decode the operator text.
     */
    private static long key = -68184694006461700L;

    /**
     * Creates a node with left and right operands.
     */
    public AddEvaluator(Expression left, Expression right, EvaluationContext descriptor) {
        super(left, right, descriptor);
    }

    @Override
    public final String getOperator() {
        char keyChar;
        int length;
        // The parity of counter picks which pair of key character and length is computed; both
        // branches derive them from TextUtils calls on an empty string.
        int counter = seedA + 111;
        seedB = counter % 128;
        if (counter % 2 != 0) {
            keyChar = (char) (60606 - TextUtils.getOffsetAfter("", 0));
            length = -TextUtils.lastIndexOf("", '#', 1);
        } else {
            keyChar = (char) (60606 + TextUtils.getOffsetAfter("", 0));
            length = -TextUtils.lastIndexOf("", '0', 0);
        }
        // The start offset also comes from TextUtils on empty strings, and intern returns the
        // pooled instance, so repeated calls share one String.
        return decodeTable(keyChar, length, TextUtils.indexOf("", "", 0)).intern();
    }

    @Override
    public final Value evaluate(RequestContext context, SessionContext session) {
        seedB = (seedA + 91) % 128;
        // Both operands are resolved before either value is inspected, so each side's evaluation
        // runs even when the result ends up being a string join.
        Value leftResult = this.getLeft().resolve(context, session);
        Value rightResult = this.getRight().resolve(context, session);
        Object objLeftValue = leftResult.getValue();
        if (!(objLeftValue instanceof String)) {
            seedA = (seedB + 105) % 128;
            Object objRightValue = rightResult.getValue();
            if (!(objRightValue instanceof String)) {
                Number numberLeftValue = leftResult.asNumber();
                Number numberRightValue = rightResult.asNumber();
                // A Double on either side gives a double sum; otherwise a Long on either side
                // gives a long sum, so 2 plus 3L yields 5L.
                if (!(numberLeftValue instanceof Double)) {
                    int counter = seedA + 97;
                    seedB = counter % 128;
                    if (counter % 2 != 0) {
                        boolean rightIsDouble = numberRightValue instanceof Double;
                        throw null;
                    }
                    if (!(numberRightValue instanceof Double)) {
                        if (!(numberLeftValue instanceof Long)) {
                            if (numberRightValue instanceof Long) {
                                return new Value(numberLeftValue.longValue() + numberRightValue.longValue());
                            }
                            // intValue truncates wider types, and int addition wraps on overflow,
                            // so Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
                            return new Value(numberLeftValue.intValue() + numberRightValue.intValue());
                        }
                        return new Value(numberLeftValue.longValue() + numberRightValue.longValue());
                    }
                }
                return new Value(numberLeftValue.doubleValue() + numberRightValue.doubleValue());
            }
        }
        // StringBuilder.append(Object) goes through String.valueOf, so "a" plus 1 gives "a1" and a
        // null value appears as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append(leftResult.getValue());
        sb.append(rightResult.getValue());
        return new Value(sb.toString());
    }

    /**
     * Decodes characters of the table using the XOR key.
     */
    private static String decodeTable(char keyChar, int length, int offset) {
        // The lock guards the static TableXorState.index, which serves as the loop counter, so
        // concurrent decodes cannot move each other's position.
        synchronized (TableXorState.lock) {
            char[] output = new char[length];
            TableXorState.index = 0;
            while (TableXorState.index < length) {
                char c = table[offset + TableXorState.index];
                // The long result is cast to char, which keeps its low 16 bits; offset plus length
                // must stay within table, or the read throws ArrayIndexOutOfBoundsException.
                output[TableXorState.index] = (char) ((TableXorState.index * key) ^ c ^ keyChar);
                TableXorState.index++;
            }
            return new String(output);
        }
    }
}
