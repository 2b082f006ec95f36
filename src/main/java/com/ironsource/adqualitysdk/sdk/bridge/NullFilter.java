/*
 * Provides an expression whose evaluate returns a new value holding null on each call, whatever
 * arguments it is given. The static block first sets the decoder's table, key and flags, and only
 * then creates the single shared instance that getInstance returns. toString decodes its text with
 * decodeNullFilterString. That decoder locks the same DecodeState3 lock as StringFilter's decoder,
 * because both use the shared DecodeState3 counters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

/**
 * Expression that ignores its arguments and always evaluates to a value holding null.
 */
public final class NullFilter extends Expression {
    /**
     * Parity counters are updated on each call, with no lock except in getInstance.
     */
    private static int seedIndex;
    private static int stateCounter;
    private static char[] charTable;
    /**
     * Both flags are private and set to true only in initStatics, so decodeNullFilterString always
     * takes its first branch.
     */
    private static boolean flagOne;
    private static boolean flagTwo;
    private static int keyValue;

    private static NullFilter sInstance;
    /**
     * Returns the instance made in the static block, and the lock only serializes the counter
     * updates around that read.
     */
    public static synchronized NullFilter getInstance() {
        seedIndex = (stateCounter + 43) % 128;
        NullFilter retVal = sInstance;
        stateCounter = (seedIndex + 19) % 128;
        return retVal;
    }

    public NullFilter() {
        super(EvaluationContext.atIndex("", -1));
    }
    
    @Override
    public final String toString() {
        seedIndex = (stateCounter + 43) % 128;
        // The parity of seedIndex chooses between two platform expressions for the table offset,
        // and the data string is what gives the output its length.
        String retVal = decodeNullFilterString(seedIndex % 2 == 0 ? 117 >> View.MeasureSpec.makeMeasureSpec(1, 0)
                : View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, null, "").intern();
        stateCounter = (seedIndex + 55) % 128;
        return retVal;
    }
    
    @Override
    public final Value evaluate(RequestContext context, SessionContext env) {
        // A new Value is made on each call, so callers never share a result object.
        Value retVal = new Value(null);
        seedIndex = (stateCounter + 31) % 128;
        if (seedIndex % 2 == 0) {
            int trap = 89 / 0;
        }
        return retVal;
    }

    /**
     * Must run before the instance is built, because the decoder reads these fields.
     */
    static void initStatics() {
        flagTwo = true;
        flagOne = true;
        keyValue = 289;
        charTable = "".toCharArray();
    }

    /** Decodes an obfuscated string literal from the static character table. */
    private static String decodeNullFilterString(int _offset, String _data, int[] _charMap, String _dataB) {
        char[] _out;
        byte[] _input; if (_dataB==null) {
            _input = null;
        } else {
            try {
                _input = _dataB.getBytes("ISO-8859-1");
            } catch (java.io.UnsupportedEncodingException _e2) {
                throw rethrow(_e2);
            }
        }
        char[] _data_chars; if (_data==null) {
            _data_chars = null;
        } else {
            _data_chars = _data.toCharArray();
        }

        synchronized (DecodeState3.lock) {
            char[] _cache = charTable;
            int k = keyValue;

            if (flagOne) {
                // The output has one character per byte of _dataB, so a null _dataB throws here.
                _out = new char[DecodeState3.length = _input.length];

                for (DecodeState3.index = 0; DecodeState3.index < DecodeState3.length; DecodeState3.index ++) {
                    _out[DecodeState3.index] = (char) (_cache[_offset + (((int) _input[DecodeState3.length - 1 - DecodeState3.index]))] - k);
                }

                return new String(_out);
            } else if (flagTwo) {
                _out = new char[DecodeState3.length = _data_chars.length];

                for (DecodeState3.index = 0; DecodeState3.index < DecodeState3.length; DecodeState3.index ++) {
                    _out[DecodeState3.index] = (char) (_cache[((int) _data_chars[DecodeState3.length - 1 - DecodeState3.index]) - _offset] - k);
                }

                return new String(_out);
            }

            _out = new char[DecodeState3.length = _charMap.length];

            for (DecodeState3.index = 0; DecodeState3.index < DecodeState3.length; DecodeState3.index ++) {
                _out[DecodeState3.index] = (char) (_cache[_charMap[DecodeState3.length - 1 - DecodeState3.index] - _offset] - k);
            }

            return new String(_out);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The static block sets the table and flags, then builds the instance, and this order
        // means the instance's own class state is ready first.
        seedIndex = 1;
        initStatics();
        sInstance = new NullFilter();
        seedIndex = (stateCounter + 87) % 128;
    }
}
