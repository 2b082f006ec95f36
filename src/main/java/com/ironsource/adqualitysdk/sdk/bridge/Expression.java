/*
 * Root of the expression tree. Each node records an optional EvaluationContext for its location
 * and implements evaluate to produce a Value for a request and a session. resolve is the entry
 * point for callers: it keeps evaluating until the result no longer wraps another Expression.
 * describe and getPosition expose the recorded location for log text, and joinParts renders child
 * lists for subclasses such as ListExpression.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.ViewConfiguration;

public abstract class Expression {
    // Counters that drive the opaque branch checks.
    private static int branchCounter = 0;
    private static int branchFlag = 1;
    // Key parts for the string decoder.
    private static char key0 = '\u5bef';
    private static char key1 = '\u7071';
    private static char key2 = '\ub00e';
    private static char key3 = '\u1728';
    /**
     * May be null, in which case describe returns an empty string and getPosition returns -1.
     */
    private EvaluationContext position;

    public Expression(EvaluationContext evaluationContext) {
        this.position = evaluationContext;
    }

    /**
     * Renders the parts in order, with a decoded separator before every element except the first.
     * String elements are also wrapped between two decoded delimiters, and any other element is
     * appended through its toString. An empty array yields an empty string.
     */
    static String joinParts(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object obj : parts) {
            if (!first) {
                sb.append(decode("", Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 1).intern());
                branchFlag = (branchCounter + 43) % 128;
            }
            if (obj instanceof String) {
                branchCounter = (branchFlag + 93) % 128;
                float minVolume = AudioTrack.getMinVolume();
                sb.append(decode("", 1 - (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1)).intern());
                sb.append(obj);
                sb.append(decode("", (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern());
            } else {
                sb.append(obj);
            }
            first = false;
        }
        String joined = sb.toString();
        int i = branchFlag + 81;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 92 / 0;
        }
        return joined;
    }

    /**
     * Performs one step of evaluation; the result may itself wrap an Expression, which resolve
     * then evaluates further.
     */
    public abstract Value evaluate(RequestContext context, SessionContext environment);

    // Evaluates this expression and keeps evaluating while the result is itself an expression.
    public final Value resolve(RequestContext context, SessionContext environment) {
        Expression expression = this;
        Value evaluate;
        // Ends only when a step returns null or a Value whose content is not an Expression. For
        // example, if this node yields a Value wrapping node B and B yields a Value holding 3, the
        // call returns that Value of 3. A null from any step is returned as is.
        while (true) {
            evaluate = expression.evaluate(context, environment);
            if (evaluate == null) {
                break;
            }
            branchCounter = (branchFlag + 59) % 128;
            if (!(evaluate.getValue() instanceof Expression)) {
                break;
            }
            int i = branchCounter + 83;
            branchFlag = i % 128;
            if (i % 2 == 0) {
                Expression expression3 = (Expression) evaluate.getValue();
                throw null;
            }
            // Continues with the wrapped expression, using the same request and session contexts.
            expression = (Expression) evaluate.getValue();
        }
        int i = branchFlag + 71;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 10 / 0;
        }
        return evaluate;
    }

    public final String describe() {
        int i = branchFlag;
        int i2 = i + 59;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            EvaluationContext evaluationContext = this.position;
            int i3 = 63 / 0;
            if (evaluationContext == null) {
                branchCounter = (i + 5) % 128;
                return "";
            }
        } else if (this.position == null) {
            branchCounter = (i + 5) % 128;
            return "";
        }
        // A decoded prefix followed by the context's own toString; IndexExpression appends this to
        // its log messages.
        return new StringBuilder().append(decode("", (Color.blue(0) ^ 0) + 11).intern()).append(this.position).toString();
    }

    public final int getPosition() {
        int i = branchCounter + 13;
        int i2 = i % 128;
        branchFlag = i2;
        if (i % 2 == 0) {
            throw null;
        }
        EvaluationContext evaluationContext = this.position;
        if (evaluationContext != null) {
            i2 += 117;
            branchCounter = i2 % 128;
            if (i2 % 2 != 0) {
                evaluationContext.getIndex();
                throw null;
            }
            // Only a node with no recorded context reports -1 instead of an index.
            return evaluationContext.getIndex();
        }
        i2 += 107;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return -1;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String str, int length) {
        char[] chars = str != null ? str.toCharArray() : null;
        // Same pair-wise routine and shared DecodeState lock as the decoders in BinaryExpression
        // and ListExpression, but with this class's own four key chars.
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
}
