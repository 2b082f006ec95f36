/*
 * Holds a string that is passed through Strings.encode in the constructor, so the stored value is
 * the encoded form and not the text given. toString puts super.toString() between two decoded
 * pieces made by decodeLabelString. That decoder uses the DecodeState3 counters and lock, which it
 * shares with NullFilter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Holder for an encoded string literal.
 */
public final class StringFilter extends Holder<String> {
    /**
     * Static parity counters are shared by all instances.
     */
    private static int labelIndex;
    private static int labelCounter = 1;
    private static char[] labelChars = {'h'};
    /**
     * Both flags are private and only set here, so decodeLabelString always takes its first
     * branch, which reads _dataB.
     */
    private static boolean labelFlag = true;
    private static boolean labelEnabled = true;
    private static int labelSeed = 70;

    public StringFilter(String text, EvaluationContext context) {
        super(Strings.encode(text), context);
    }

    /** Decodes an obfuscated string literal from the static character table. */
    private static String decodeLabelString(int _offset, String _data, int[] _charMap, String _dataB) {
        // In the first branch each output character is labelChars at _offset plus a byte of
        // _dataB, taken from last to first, minus labelSeed.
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

        // DecodeState3.length and index are static and NullFilter also uses them, so this lock
        // keeps the two decoders from running at the same time.
        synchronized (DecodeState3.lock) {
            char[] _cache = labelChars;
            int k = labelSeed;

            if (labelFlag) {
                // The output length equals the number of bytes in _dataB, and a null _dataB throws
                // here.
                _out = new char[DecodeState3.length = _input.length];

                for (DecodeState3.index = 0; DecodeState3.index < DecodeState3.length; DecodeState3.index ++) {
                    _out[DecodeState3.index] = (char) (_cache[_offset + (((int) _input[DecodeState3.length - 1 - DecodeState3.index]))] - k);
                }

                return new String(_out);
            } else if (labelEnabled) {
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

    @Override
    public final String toString() {
        // The two pieces come from decodeLabelString with offsets taken from platform calls and
        // the same data string, placed before and after the held value's own text.
        String retVal = "" + decodeLabelString(127 + Drawable.resolveOpacity(0, 0), null, null,"").intern() + super.toString() + decodeLabelString(127 - View.MeasureSpec.makeMeasureSpec(0, 0), null, null,"").intern();
        labelIndex = (labelCounter+15)%128;
        return (labelIndex%2 == 0)? retVal : 44/0+"";
    }

    /**
     * The generic cast lets the checked encoding exception pass through without a throws clause,
     * and ISO-8859-1 is always supported, so this path is not taken in practice.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
