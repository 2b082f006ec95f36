/*
 * Represents a list literal: an ordered array of element expressions that evaluates to a Value
 * wrapping a new ArrayList of each element's resolved content. equals and hashCode follow
 * Arrays.equals and Arrays.hashCode over the elements. toString wraps the joinParts rendering in
 * decoded opening and closing parts.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListExpression extends Expression {
    // Counters that drive the opaque branch checks.
    private static int branchCounter = 0;
    private static int branchFlag = 1;
    // Key parts for the string decoder.
    private static char key0 = '\ud616';
    private static char key1 = '\u309c';
    private static char key2 = '\u3aa6';
    private static char key3 = '\u86d3';
    /**
     * The array is filled once in the constructor, so later changes to the source list are not
     * seen here.
     */
    private Expression[] elements;

    public ListExpression(List<Expression> list, EvaluationContext evaluationContext) {
        super(evaluationContext);
        this.elements = new Expression[list.size()];
        // Copies in list order; the array is presized, so toArray fills it rather than allocating
        // a new one.
        list.toArray(this.elements);
    }

    // Decodes an obfuscated string constant.
    private static String decode(String str, int length) {
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (DecodeState.lock) {
            char[] result = new char[chars.length];
            DecodeState.index = 0;
            char[] block = new char[2];
            while (DecodeState.index < chars.length) {
                block[0] = chars[DecodeState.index];
                block[1] = chars[DecodeState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] = (char) (block[1] - ((block[0] + sum) ^ ((block[0] << 4) + key2) ^ ((block[0] >>> 5) + key3)));
                    block[0] = (char) (block[0] - ((block[1] + sum) ^ ((block[1] << 4) + key0) ^ ((block[1] >>> 5) + key1)));
                    sum -= 40503;
                }
                result[DecodeState.index] = block[0];
                result[DecodeState.index + 1] = block[1];
                DecodeState.index += 2;
            }
            return new String(result, 0, length);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int i = branchCounter;
        int i2 = i + 87;
        branchFlag = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        // Reaching this line means branchCounter + 87 was odd, so branchCounter is even and
        // branchCounter + 117 is odd. An identity comparison therefore always returns true.
        if (this == obj) {
            i += 117;
            branchFlag = i % 128;
            return i % 2 != 0;
        }
        if (obj != null) {
            i += 105;
            branchFlag = i % 128;
            if (ListExpression.class == obj.getClass()) {
                // Element-wise comparison using each element's equals; order matters, so [a, b]
                // and [b, a] differ.
                return Arrays.equals(this.elements, ((ListExpression) obj).elements);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        branchFlag = (branchCounter + 87) % 128;
        int hashCode = Arrays.hashCode(this.elements);
        int i = branchCounter + 71;
        branchFlag = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        String text = new StringBuilder().append(decode("", Color.alpha(0) + 1).intern()).append(joinParts(this.elements)).append(decode("", 1 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern()).toString();
        branchFlag = (branchCounter + 79) % 128;
        return text;
    }

    @Override
    public final Value evaluate(RequestContext context, SessionContext environment) {
        // Elements are resolved in array order, and each resolved Value is unwrapped to its raw
        // content. For example, elements resolving to 1 and "x" give a Value wrapping [1, x], and
        // an empty array gives a Value wrapping an empty list.
        ArrayList values = new ArrayList();
        Expression[] elements = this.elements;
        int length = elements.length;
        branchFlag = (branchCounter + 69) % 128;
        int i = 0;
        while (i < length) {
            branchFlag = (branchCounter + 83) % 128;
            values.add(elements[i].resolve(context, environment).getValue());
            i++;
        }
        Value value = new Value(values);
        branchFlag = (branchCounter + 115) % 128;
        return value;
    }
}
