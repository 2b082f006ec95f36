/*
 * Expression node that names one registry entry. Evaluating it strips a decoded suffix from the
 * name, looks the result up in the session's registry and wraps whatever comes back in a Value.
 * equals and hashCode depend only on the normalized name, so two references built from the same
 * name compare equal and hash alike, whatever their evaluation context. Its decoder is the same
 * block cipher as in Command and also runs under CipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class Reference2 extends Expression {
    private static int callCounter;
    private static int[] keySchedule;
    private static int stepCounter;
    /**
     * Normalized once in the constructor. equals, hashCode, toString and evaluate all read this
     * value.
     */
    private String name;

    static {
        Reference2.callCounter = 1;
        Reference2.keySchedule = new int[0];
    }

    public Reference2(final String name, final EvaluationContext evaluationContext) {
        super(evaluationContext);
        this.name = Strings.normalize(name);
    }

    // Decodes an obfuscated string: each pair of ints is one 64-bit block run through a 16-round Feistel network.
    private static String decrypt(final int[] array, final int n) {
        synchronized (CipherState.lock) {
            final char[] block = new char[4];
            final char[] chars = new char[array.length << 1];
            // A fresh copy of this class's schedule, so decodes in this class and in Command do
            // not disturb each other's keys.
            final int[] expandKey = Reference2.keySchedule.clone();
            CipherState.index = 0;
            while (true) {
                final int index = CipherState.index;
                if (index >= array.length) {
                    // Any chars past n in the last block are dropped.
                    return new String(chars, 0, n);
                }
                final int word = array[index];
                final char c0 = block[0] = (char) (word >> 16);
                final char c1 = block[1] = (char) word;
                final char c2 = block[2] = (char) (array[index + 1] >> 16);
                final char c3 = block[3] = (char) array[index + 1];
                CipherState.left = (c0 << 16) + c1;
                CipherState.right = (c2 << 16) + c3;
                CipherState.expandKey(expandKey);
                for (int round = 0; round < 16; round++) {
                    CipherState.right = CipherState.round(CipherState.left ^= expandKey[round]) ^ CipherState.right;
                    final int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                final int last = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = last;
                CipherState.right = last ^ expandKey[16];
                CipherState.left ^= expandKey[17];
                final int outLeft = CipherState.left;
                block[0] = (char) (outLeft >>> 16);
                block[1] = (char) outLeft;
                final int outRight = CipherState.right;
                block[2] = (char) (outRight >>> 16);
                block[3] = (char) outRight;
                CipherState.expandKey(expandKey);
                final int position = CipherState.index;
                chars[position << 1] = block[0];
                chars[(position << 1) + 1] = block[1];
                chars[(position << 1) + 2] = block[2];
                chars[(position << 1) + 3] = block[3];
                CipherState.index = position + 2;
            }
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            final int counter = (Reference2.stepCounter = (Reference2.callCounter + 51) % 128) + 27;
            Reference2.callCounter = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return true;
        }
        if (o != null) {
            // Uses an exact class match, so only another Reference2 can be equal.
            if (Reference2.class == o.getClass()) {
                final Reference2 other = (Reference2) o;
                final String name = this.name;
                final String otherName = other.name;
                // A non-null name falls to String.equals, which gives false when the other name is
                // null. Two null names are treated as equal below.
                if (name != null) {
                    return name.equals(otherName);
                }
                if (otherName == null) {
                    Reference2.stepCounter = (Reference2.callCounter + 71) % 128;
                    return true;
                }
                final int counter = Reference2.stepCounter + 17;
                Reference2.callCounter = counter % 128;
                if (counter % 2 == 0) {
                    int crash = 0 / 0;
                }
                return false;
            }
        }
        final int counter = Reference2.stepCounter + 91;
        Reference2.callCounter = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int counter = Reference2.stepCounter + 45;
        int next = counter % 128;
        Reference2.callCounter = next;
        if (counter % 2 == 0) {
            throw null;
        }
        // A null name hashes to 0, which matches equals treating two null names as equal.
        final String name = this.name;
        if (name != null) {
            next += 105;
            Reference2.stepCounter = next % 128;
            if (next % 2 != 0) {
                name.hashCode();
                throw null;
            }
            return name.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        final int counter = Reference2.callCounter + 49;
        Reference2.stepCounter = counter % 128;
        String name;
        if (counter % 2 != 0) {
            name = this.name;
            int crash = 49 / 0;
        }
        else {
            name = this.name;
        }
        return name;
    }

    @Override
    public final Value evaluate(final RequestContext context, final SessionContext session) {
        // The lookup key is the name with the decoded suffix removed by PatternUtils.stripSuffix.
        // The lookup result is wrapped without any check.
        final Value value = new Value(session.getRegistry().lookup(PatternUtils.stripSuffix(this.name, decrypt(new int[]{}, 6 + (ViewConfiguration.getTapTimeout() >> 16)).intern())));
        final int counter = Reference2.stepCounter + 55;
        Reference2.callCounter = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return value;
    }
}
