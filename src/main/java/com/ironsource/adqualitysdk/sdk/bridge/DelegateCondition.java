/*
 * Wraps one Expression as an Operation. Evaluating it resolves that expression against the request
 * and session contexts, or returns a Value holding null when there is no expression. Equality and
 * hash code depend only on the wrapped expression and the exact runtime class. Subclasses such as
 * NegatedCondition reach the expression through getRule and reuse evaluate and toString.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.text.TextUtils;

public class DelegateCondition extends Operation {
    private Expression expression;
    private static long key = -269329013698352903L;
    private static int state = 1;
    private static int counter;

    public DelegateCondition(Expression expression) {
        this.expression = expression;
    }

    // Decodes an obfuscated string; the first four decoded chars are a prefix and are dropped.
    private static String decrypt(String str, int i) {
        char[] cArr;
        if (str != null) {
            cArr = str.toCharArray();
        } else {
            cArr = null;
        }
        // CipherUtil.index and CipherUtil.shift are shared static fields, so the whole decode runs
        // under CipherUtil.lock; without it, concurrent calls would move each other's loop
        // position.
        synchronized (CipherUtil.lock) {
            char[] decodeChars = CipherUtil.decodeChars(key, cArr, i);
            CipherUtil.index = 4;
            while (CipherUtil.index < decodeChars.length) {
                CipherUtil.shift = CipherUtil.index - 4;
                // Each char from position 4 on is XORed with one of the first four chars, cycling
                // through index % 4, and with shift times key, where shift starts at 0. For
                // example, index 5 uses char 1 and shift 1, then narrows the result back to a
                // char.
                decodeChars[CipherUtil.index] = (char) (decodeChars[CipherUtil.index] ^ (decodeChars[CipherUtil.index % 4] ^ (CipherUtil.shift * key)));
                CipherUtil.index++;
            }
            return new String(decodeChars, 4, decodeChars.length - 4);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            state = (counter + 91) % 128;
            return true;
        }
        // Comparing getClass() means a NegatedCondition never equals a DelegateCondition wrapping
        // the same expression.
        if (obj != null && getClass() == obj.getClass()) {
            DelegateCondition delegateCondition = (DelegateCondition) obj;
            Expression filter = this.expression;
            Expression filter2 = delegateCondition.expression;
            if (filter != null) {
                return filter.equals(filter2);
            }
            // Two null expressions count as equal; a null expression never equals a non-null one.
            if (filter2 == null) {
                state = (counter + 75) % 128;
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = state + 11;
        int next = i % 128;
        counter = next;
        if (i % 2 != 0) {
            Expression filter = this.expression;
            int i2 = 28 / 0;
            if (filter == null) {
                return 0;
            }
        } else if (this.expression == null) {
            return 0;
        }
        state = (next + 3) % 128;
        // Delegating to the expression keeps hashCode consistent with equals, and a null
        // expression hashes to 0.
        return this.expression.hashCode();
    }

    @Override
    public String toString() {
        int i = (state + 31) % 128;
        counter = i;
        if (i % 2 != 0) {
            throw null;
        }
        if (this.expression != null) {
            // Android thread priorities lie between -20 and 19, so the shifted sum is 0 and the
            // key passed to decrypt is 1.
            int i2 = 1 - (Process.getThreadPriority(0) + 20 >> 6);
            StringBuilder sb = new StringBuilder();
            sb.append(this.expression);
            sb.append(decrypt("", i2).intern());
            String text = sb.toString();
            state = (counter + 81) % 128;
            return text;
        }
        int indexOf = 1 - TextUtils.indexOf("", "", 0, 0);
        return decrypt("", indexOf).intern();
    }

    final Expression getRule() {
        int i = counter;
        Expression filter = this.expression;
        state = (i + 55) % 128;
        return filter;
    }

    @Override
    public Value evaluate(RequestContext requestContext, SessionContext sessionContext) {
        Value result;
        Expression filter = this.expression;
        if (filter != null) {
            counter = (state + 85) % 128;
            result = filter.resolve(requestContext, sessionContext);
            state = (counter + 123) % 128;
        } else {
            result = new Value((Object) null);
            state = (counter + 43) % 128;
        }
        return result;
    }
}
