/*
 * Base for two-operand expression nodes. A subclass supplies the operator text through
 * getOperator, and this class stores the left and right operands. equals compares the exact
 * runtime class and both operands, and hashCode mixes the two operand hashes, so nodes of one
 * subclass built from equal operands act as interchangeable map keys. toString renders left, a
 * decoded separator, the operator, another separator and then right. The private decode helper
 * does its work while holding a lock shared with the package's other pair-wise decoders.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public abstract class BinaryExpression extends Expression {
    // Counters that drive the opaque branch checks.
    private static int branchCounter = 0;
    private static int branchFlag = 1;
    // Key parts for the string decoder.
    private static char key0 = '\u8898';
    private static char key1 = '\uba5b';
    private static char key2 = '\uc112';
    private static char key3 = '\uaabe';
    /**
     * Either operand may be null; equals, hashCode and toString all handle a null operand without
     * failing.
     */
    private Expression left;
    private Expression right;

    /**
     * Text that toString places between the two operands.
     */
    public abstract String getOperator();

    public BinaryExpression(Expression left, Expression right, EvaluationContext context) {
        super(context);
        this.left = left;
        this.right = right;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String str, int length) {
        // Reads the input two chars at a time, so the input length must be even, and the result is
        // cut to its first length chars.
        char[] chars = str != null ? str.toCharArray() : null;
        // DecodeState.index is a static shared with the decoders in Expression and ListExpression,
        // so the whole pass must hold this lock or concurrent calls would overwrite each other's
        // position.
        synchronized (DecodeState.lock) {
            char[] result = new char[chars.length];
            DecodeState.index = 0;
            char[] block = new char[2];
            while (DecodeState.index < chars.length) {
                block[0] = chars[DecodeState.index];
                block[1] = chars[DecodeState.index + 1];
                int sum = 58224;
                // Sixteen rounds undo each pair. Each round first rewinds block[1] using block[0],
                // the running sum, key2 and key3, then rewinds block[0] using the new block[1],
                // key0 and key1, and finally steps the sum down by 40503.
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
    public boolean equals(Object obj) {
        if (this == obj) {
            branchFlag = (branchCounter + 101) % 128;
            return true;
        }
        if (obj != null) {
            int i = branchCounter + 117;
            branchFlag = i % 128;
            if (i % 2 == 0) {
                int i2 = 26 / 0;
            }
            // Requires the exact same runtime class, so two different subclasses with equal
            // operands are never equal.
            if (getClass() == obj.getClass()) {
                BinaryExpression binaryExpression = (BinaryExpression) obj;
                Expression expression = this.left;
                // Null-safe comparison: two null left operands count as equal, while null against
                // non-null does not.
                if (expression != null ? !expression.equals(binaryExpression.left) : binaryExpression.left != null) {
                    return false;
                }
                Expression expression2 = this.right;
                if (expression2 != null) {
                    branchFlag = (branchCounter + 67) % 128;
                    return expression2.equals(binaryExpression.right);
                }
                return binaryExpression.right == null;
            }
        }
        int i3 = branchCounter + 87;
        branchFlag = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        branchFlag = (branchCounter + 53) % 128;
        Expression expression = this.left;
        int i = 0;
        // Uses the usual 31-multiplier combination, with null counting as 0. For example, left
        // hash 2 and right hash 5 give 2 * 31 + 5 = 67, and a null left with right hash 5 gives 5.
        int hashCode = (expression != null ? expression.hashCode() : 0) * 31;
        Expression expression2 = this.right;
        if (expression2 != null) {
            branchFlag = (branchCounter + 73) % 128;
            i = expression2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Operands are appended through StringBuilder, so a null operand prints as the text null
        // rather than failing.
        String text = new StringBuilder().append(this.left).append(decode("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern()).append(getOperator()).append(decode("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern()).append(this.right).toString();
        int i = branchCounter + 45;
        branchFlag = i % 128;
        if (i % 2 == 0) {
            int i2 = 6 / 0;
        }
        return text;
    }

    public final Expression getLeft() {
        int i = branchCounter;
        Expression expression = this.left;
        int i2 = i + 59;
        branchFlag = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return expression;
    }

    public final Expression getRight() {
        int i = branchFlag;
        Expression expression = this.right;
        branchCounter = (i + 47) % 128;
        return expression;
    }
}
