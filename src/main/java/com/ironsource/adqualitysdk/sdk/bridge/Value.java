/*
 * Holds one untyped evaluation result and three flags (enabled, negated, strict). Callers set the
 * flags through methods that return this, so the calls can be chained. asBoolean and asNumber
 * convert the held object by its runtime type. toString puts decoded text before and after a
 * String and renders any other value through StringBuilder.append. The static fields are shared by
 * all instances, and xorKey also drives the private decoder under CipherUtil.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class Value {
    private static int offsetA;
    /**
     * Passed to CipherUtil.prepare and, multiplied by each position, mixed into every decoded
     * char.
     */
    private static long xorKey;
    private static int offsetB;
    private boolean enabled;
    private boolean negated;
    private boolean strict;
    private Object value;

    static {
        Value.offsetB = 1;
        Value.xorKey = 5521693166383782076L;
    }

    /**
     * Stored without conversion. A null value makes asBoolean false and asNumber null.
     */
    public Value(final Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        Value.offsetB = (Value.offsetA + 51) % 128;
        if (this.value instanceof String) {
            // Only String values get the decoded text around them. Other values go through append,
            // so a null value renders as "null".
            final String s = new StringBuilder().append(decrypt("", View.resolveSize(0, 0)).intern()).append(this.value).append(decrypt("", ViewConfiguration.getDoubleTapTimeout() >> 16).intern()).toString();
            Value.offsetB = (Value.offsetA + 75) % 128;
            return s;
        }
        return new StringBuilder().append(this.value).toString();
    }

    public final Value negate() {
        final int counter = Value.offsetA;
        Value.offsetB = (counter + 61) % 128;
        if ((counter + 61) % 2 == 0) {
            this.negated = false;
        } else {
            this.negated = true;
        }
        Value.offsetB = (counter + 77) % 128;
        if ((counter + 77) % 2 == 0) {
            int crash = 83 / 0;
        }
        return this;
    }

    /**
     * Sets enabled and returns this; no method in this class clears it again.
     */
    public final Value enable() {
        final int counter = Value.offsetB;
        this.enabled = true;
        Value.offsetA = (counter + 59) % 128;
        return this;
    }

    public final boolean isEnabled() {
        Value.offsetB = (Value.offsetA + 107) % 128;
        final boolean enabled = this.enabled;
        final int counter = Value.offsetB + 61;
        Value.offsetA = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return enabled;
    }

    public final Object getValue() {
        final int counter = Value.offsetA + 117;
        Value.offsetB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return this.value;
    }

    public final Value setStrict(final boolean strict) {
        final int counter = Value.offsetB;
        Value.offsetA = (counter + 29) % 128;
        if ((counter + 29) % 2 != 0) {
            this.strict = strict;
            throw null;
        }
        this.strict = strict;
        Value.offsetA = (counter + 77) % 128;
        if ((counter + 77) % 2 != 0) {
            int crash = 94 / 0;
        }
        return this;
    }

    /**
     * Truthiness rules: null is false, a Boolean is its own value, and an Integer, Long or Double
     * is true when nonzero. A String is true when non-empty, and any other object is true. So
     * Double -0.0 gives false, NaN gives true (NaN != 0.0), and the String "0" gives true because
     * it is non-empty.
     */
    public final boolean asBoolean() {
        final Object value = this.value;
        if (value == null) {
            Value.offsetA = (Value.offsetB + 87) % 128;
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Integer) {
            Value.offsetA = (Value.offsetB + 47) % 128;
            return ((Integer) value).intValue() != 0;
        }
        if (value instanceof Long) {
            Value.offsetA = (Value.offsetB + 77) % 128;
            if (((Long) value).longValue() != 0L) {
                Value.offsetB = (Value.offsetA + 5) % 128;
                return true;
            }
            return false;
        }
        if (value instanceof Double) {
            if (((Double) value).doubleValue() != 0.0) {
                Value.offsetA = (Value.offsetB + 5) % 128;
                return true;
            }
            return false;
        }
        if (value instanceof String) {
            return !TextUtils.isEmpty((String) value);
        }
        return true;
    }

    public final boolean isStrict() {
        final int counter = Value.offsetA;
        final boolean strict = this.strict;
        Value.offsetB = (counter + 89) % 128;
        if ((counter + 89) % 2 == 0) {
            int crash = 14 / 0;
        }
        return strict;
    }

    /**
     * Only Integer, Long and Double are returned, as the same objects. A Float, a Short or a
     * numeric String gives null, so Float 1.5f yields null.
     */
    public final Number asNumber() {
        final Object value = this.value;
        if (value instanceof Integer) {
            final Integer integer = (Integer) value;
            Value.offsetB = (Value.offsetA + 67) % 128;
            return integer;
        }
        if (value instanceof Long) {
            Value.offsetA = (Value.offsetB + 37) % 128;
            return (Long) value;
        }
        if (value instanceof Double) {
            Value.offsetB = (Value.offsetA + 45) % 128;
            return (Double) value;
        }
        return null;
    }

    public final boolean isNegated() {
        final int counter = Value.offsetA;
        final boolean negated = this.negated;
        Value.offsetB = (counter + 5) % 128;
        if ((counter + 5) % 2 == 0) {
            int crash = 21 / 0;
        }
        return negated;
    }

    // Decodes an obfuscated string; the first four characters of the prepared buffer act as a key header.
    private static String decrypt(final String s, final int i) {
        final char[] chars = (char[]) ((s != null) ? s.toCharArray() : s);
        synchronized (CipherUtil.lock) {
            final char[] buffer = CipherUtil.prepare(Value.xorKey, chars, i);
            // Starts after the four-char header, so the header chars are only read as key material
            // and never decoded.
            CipherUtil.index = 4;
            while (true) {
                int position = CipherUtil.index;
                if (position >= buffer.length) {
                    // The returned string leaves out the header and has buffer.length - 4 chars.
                    return new String(buffer, 4, buffer.length - 4);
                }
                position -= 4;
                CipherUtil.position = position;
                final int current = CipherUtil.index;
                // Each char is XORed with header char index % 4 and with (index - 4) * xorKey,
                // then narrowed to its low 16 bits. At index 5 that uses header char 1 and 1 *
                // xorKey, and at index 8 header char 0 and 4 * xorKey.
                buffer[current] = (char) (int) (buffer[current] ^ buffer[current % 4] ^ CipherUtil.position * Value.xorKey);
                CipherUtil.index++;
            }
        }
    }
}
