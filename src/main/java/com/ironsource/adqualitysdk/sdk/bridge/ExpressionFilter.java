/*
 * Provides an operation whose evaluate returns a new value holding null after negate() has been
 * called on it. Its toString builds text with decodeExpressionString, which takes a slice of the
 * static table, optionally mixes it with the bits of a data string, then rotates it, reverses it
 * and shifts it. The static counters are shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Operation that always evaluates to an empty value after calling negate() on it.
 */
public final class ExpressionFilter extends Operation {
    /**
     * Static counters are updated on every toString and evaluate call, with no lock, and
     * evaluate's result does not depend on them.
     */
    private static int stepIndex;
    private static int stepSize = 1;
    /**
     * Source table for decodeExpressionString, which takes its slices from this array.
     */
    private static char[] tableChars = {};

    @Override
    public final String toString() {
        // The parity decides which branch runs, but both branches make the same call, so the text
        // is the same either way.
        stepIndex = (stepSize + 69) % 128;
        return (stepIndex % 2 != 0 ? decodeExpressionString(null, true, new int[]{})
                : decodeExpressionString(null, true, new int[]{})).intern();
    }
    
    @Override
    public final Value evaluate(RequestContext context, SessionContext env) {
        // Each call makes a new Value, so negating it changes no value returned by an earlier
        // call.
        Value value = new Value(null);
        value.negate();
        stepIndex = (stepSize + 11) % 128;
        return value;
    }

    /** Decodes an obfuscated string literal from the static character table. */
    private static String decodeExpressionString(String _data, boolean _doReverse, int[] _charMap) {
        // Each byte of _data chooses whether one is added at the matching position in the mixing
        // step, and null data skips that step.
        byte[] _input; if (_data==null) {
            _input = null;
        } else {
            try {
                _input = _data.getBytes("ISO-8859-1");
            } catch (java.io.UnsupportedEncodingException _e2) {
                // ISO-8859-1 is a charset every Java platform must support, so this branch exists
                // only to satisfy the checked exception.
                throw rethrow(_e2);
            }
        }

        // DecryptState.index is a shared static counter, so decodes in different classes that use
        // this lock run one at a time.
        synchronized (DecryptState.lock) {
            // _charMap must hold at least four entries: the start index in the table, the slice
            // length, the amount subtracted at the end and the left rotation.
            int _interleaf_base = _charMap[0],
                _step1_size = _charMap[1],
                _step2_size = _charMap[2],
                _rotate = _charMap[3];

            char[] _step1 = tableChars;
            char[] _step2, _step3;

            _step2 = new char[_step1_size];
            System.arraycopy(_step1, _interleaf_base, _step2, 0, _step1_size);

            // Each output is twice the table character plus the data bit minus the previous
            // output. For example, table characters 10 and 20 with bits 1 and 0 give 2*10+1-0 =
            // 21, then 2*20-21 = 19.
            if (_input != null) {
                _step3 = new char[_step1_size];
                char _previous = '\0';

                for (DecryptState.index = 0; DecryptState.index < _step1_size; DecryptState.index ++) {
                    if (((int) _input[DecryptState.index]) == 1) {
                        _step3[DecryptState.index] = (char) (((int) (_step2[DecryptState.index] << 1)) + 1 - ((int) _previous));
                    } else {
                        _step3[DecryptState.index] = (char) (((int) (_step2[DecryptState.index] << 1)) - ((int) _previous)); 
                    }
                    _previous = _step3[DecryptState.index];
                }

                _step2 = _step3;
            }

            // Rotates left by _rotate, so _rotate must not exceed the slice length.
            if (_rotate > 0) {
                _step3 = new char[_step1_size];
                System.arraycopy(_step2, 0, _step3, 0, _step1_size);
                System.arraycopy(_step3, 0, _step2, _step1_size - _rotate, _rotate);
                System.arraycopy(_step3, _rotate, _step2, 0, _step1_size - _rotate);
            }

            if (_doReverse) {
                _step3 = new char[_step1_size];

                for (DecryptState.index = 0; DecryptState.index < _step1_size; DecryptState.index ++) {
                    _step3[DecryptState.index] = _step2[_step1_size - DecryptState.index - 1];
                }

                _step2 = _step3;
            }

            // Runs only when the amount is positive, and then subtracts it from every character.
            if (_step2_size > 0) {
                for (DecryptState.index = 0; DecryptState.index < _step1_size; DecryptState.index ++) {
                    _step2[DecryptState.index] -= _charMap[2];
                }
            }

            return new String(_step2);
        }
    }

    /**
     * The generic cast lets the checked exception pass through without a throws clause, and the
     * caller's throw statement is never reached because this method always throws.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
