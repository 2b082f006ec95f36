/*
 * Base for two-child expressions such as IndexExpression. It stores a first and a second child and
 * exposes them through getFirst and getSecond for subclass evaluation. equals requires the exact
 * runtime class plus equal children, and hashCode is 31-based over the two children. toString
 * renders first, a decoded separator, second and a decoded closing part. decode rebuilds text from
 * charTable, under a shared lock, according to a four-value layout.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;

public abstract class PairExpression extends Expression {
    // Counters that drive the opaque branch checks.
    private static int branchCounter = 0;
    private static int branchFlag = 1;
    // Source characters for the string decoder.
    private static char[] charTable = {'.', '5'};
    /**
     * equals and hashCode accept null children, but toString calls toString on both children
     * directly, so it needs both to be non-null.
     */
    private Expression first;
    private Expression second;

    PairExpression(Expression first, Expression second, EvaluationContext evaluationContext) {
        super(evaluationContext);
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            branchFlag = (branchCounter + 45) % 128;
            return true;
        }
        // Exact runtime class match, so an IndexExpression never equals another PairExpression
        // subclass that has the same children.
        if (obj != null && getClass() == obj.getClass()) {
            PairExpression other = (PairExpression) obj;
            Expression expression = this.first;
            // Children compare null-safely: two nulls match, while null against non-null does not.
            if (expression != null) {
                branchCounter = (branchFlag + 45) % 128;
                if (!expression.equals(other.first)) {
                    return false;
                }
            } else if (other.first != null) {
                return false;
            }
            Expression expression2 = this.second;
            if (expression2 != null) {
                int i2 = branchFlag + 109;
                branchCounter = i2 % 128;
                if (i2 % 2 != 0) {
                    expression2.equals(other.second);
                    throw null;
                }
                return expression2.equals(other.second);
            }
            if (other.second == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Expression expression = this.first;
        int secondHash = 0;
        int firstHash;
        if (expression != null) {
            firstHash = expression.hashCode();
            branchFlag = (branchCounter + 75) % 128;
        } else {
            firstHash = 0;
        }
        // For example, first hash 4 and second hash 7 give 4 * 31 + 7 = 131, and a null child
        // contributes 0.
        int firstPart = firstHash * 31;
        Expression expression2 = this.second;
        if (expression2 != null) {
            branchFlag = (branchCounter + 55) % 128;
            secondHash = expression2.hashCode();
        }
        return firstPart + secondHash;
    }

    @Override
    public String toString() {
        String text = new StringBuilder().append(getFirst().toString()).append(decode("", false, new int[0]).intern()).append(getSecond().toString()).append(decode("", true, new int[0]).intern()).toString();
        branchCounter = (branchFlag + 117) % 128;
        return text;
    }

    final Expression getFirst() {
        int i = branchFlag = (branchCounter + 75) % 128;
        Expression expression = this.first;
        int i2 = i + 23;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 70 / 0;
        }
        return expression;
    }

    final Expression getSecond() {
        int i = branchCounter + 111;
        branchFlag = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this.second;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String str, boolean reverse, int[] layout) {
        String str2;
        try {
            // Each byte is later read as a flag that is either 1 or not. Every Java platform must
            // support ISO-8859-1, so the catch below only satisfies the checked exception.
            byte[] bytes = str != null ? str.getBytes("ISO-8859-1") : null;
            synchronized (ShiftDecodeState.lock) {
                // In order, layout holds the start offset into charTable, the count of chars, a
                // value subtracted from every char when positive, and a left-rotation amount.
                int i = layout[0];
                int i2 = layout[1];
                int i3 = layout[2];
                int i4 = layout[3];
                char[] chars = new char[i2];
                System.arraycopy(charTable, i, chars, 0, i2);
                if (bytes != null) {
                    char[] decoded = new char[i2];
                    ShiftDecodeState.index = 0;
                    char c = 0;
                    while (ShiftDecodeState.index < i2) {
                        // Each char becomes twice its table char, plus one when its flag byte is
                        // 1, minus the previous output char. For example, table chars 10 and 20
                        // with flags 1 and 0 give 20 + 1 - 0 = 21, then 40 - 21 = 19.
                        if (bytes[ShiftDecodeState.index] == 1) {
                            decoded[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) + 1 - c);
                        } else {
                            decoded[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) - c);
                        }
                        c = decoded[ShiftDecodeState.index];
                        ShiftDecodeState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by i4 places; with a count of 4 and a rotation of 1, a b c d
                // becomes b c d a.
                if (i4 > 0) {
                    int i6 = i2 - i4;
                    char[] copy = new char[i2];
                    System.arraycopy(chars, 0, copy, 0, i2);
                    System.arraycopy(copy, 0, chars, i6, i4);
                    System.arraycopy(copy, i4, chars, 0, i6);
                }
                // Runs after the rotation, so b c d a reverses to a d c b.
                if (reverse) {
                    char[] reversed = new char[i2];
                    ShiftDecodeState.index = 0;
                    while (ShiftDecodeState.index < i2) {
                        reversed[ShiftDecodeState.index] = chars[(i2 - ShiftDecodeState.index) - 1];
                        ShiftDecodeState.index++;
                    }
                    chars = reversed;
                }
                // The shift runs last, on every char of the rotated and possibly reversed result.
                if (i3 > 0) {
                    ShiftDecodeState.index = 0;
                    while (ShiftDecodeState.index < i2) {
                        chars[ShiftDecodeState.index] = (char) (chars[ShiftDecodeState.index] - layout[2]);
                        ShiftDecodeState.index++;
                    }
                }
                str2 = new String(chars);
            }
            return str2;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
