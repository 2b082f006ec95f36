/*
 * Supplies the Chartboost SDK entry class, plus a name pair, a tracker adapter, a display name and
 * an SDK id whose strings are all produced by getStringValue from an index offset and an encoded
 * input. The offsets come from constants combined with platform calls on fixed arguments, such as
 * Color.argb or KeyEvent.normalizeMetaState. Each public method also advances the static counter
 * and parity fields, and getDisplayName and getSdkId choose which offset expression to use by
 * whether that sum is odd, so one call's result can depend on the calls made before it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.chartboost.sdk.Chartboost;

public final class ChartboostProvider implements ProviderContract {
    /**
     * counter and parity are static, so every instance shares them, and each update ends in % 128,
     * which keeps both in the range 0 to 127.
     */
    private static int counter = 1;
    private static int charOffset = 208;
    private static boolean decodeChars = true;
    private static boolean decodeBytes = true;
    private static int parity;
    /**
     * Lookup table for getStringValue: each decoded char is a table entry minus charOffset, so
     * every index computed there must fall inside this array.
     */
    private static char[] alphabet = {};

    @Override
    public final Class getSdkClass() {
        // counter is first rebuilt from parity, and parity is then rebuilt from the new counter.
        parity = ((counter = (parity + 105) % 128) + 23) % 128;
        return Chartboost.class;
    }

    @Override
    public final ProviderModel.ProviderPair getNamePair() {
        // Color.argb(0, 0, 0, 0) is 0, so the second string is decoded with offset 127.
        ProviderModel.ProviderPair pair = new ProviderModel.ProviderPair(getStringValue(126 - ImageFormat.getBitsPerPixel(0), null, null, "").intern(),
                getStringValue(127 - Color.argb(0, 0, 0, 0), null, null, "").intern());
        int next = counter + 121;
        parity = next % 128;
        if (next % 2 != 0) {
            int trap = 65 / 0;
        }
        return pair;
    }

    @Override
    public final BaseAdapter getAdapter() {
        // normalizeMetaState(0) returns 0, so the tracker's string uses offset 127.
        ChartboostTracker chartboostTracker = new ChartboostTracker(getStringValue(127 - KeyEvent.normalizeMetaState(0), null, null, "").intern());
        parity = (counter + 107) % 128;
        return chartboostTracker;
    }

    @Override
    public final String getDisplayName() {
        int next = counter + 61;
        parity = next % 128;
        // While counter is at its initial 1, 1 + 61 = 62 is even, so the shift branch runs; a
        // repeat timeout below 65536 shifts to 0, giving offset 127.
        return getStringValue(next % 2 != 0 ? ViewConfiguration.getKeyRepeatTimeout() * 95 + 52
                : (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127, null, null, "").intern();
    }

    @Override
    public final String getSdkId() {
        int next = counter + 79;
        parity = next % 128;
        // While counter is 1, 1 + 79 = 80 is even, so the fling-velocity shift branch is taken,
        // which also gives 127 for velocities below 65536.
        return (next % 2 != 0
                ? getStringValue(17 / (ViewConfiguration.getMaximumFlingVelocity() << 25), null, null, "")
                : getStringValue((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127, null, null, ""))
                .intern();
    }

    // Reverses the encoded sequence while mapping each entry through the alphabet table.
    private static String getStringValue(int offset, String str, int[] codes, String str2) {
        try {
            byte[] bytes = str2 != null ? str2.getBytes("") : null;
            char[] chars = str != null ? str.toCharArray() : null;
            String result;
            // The position and length live in static fields of SubstitutionState shared by every
            // caller, so the lock stops two decodes from overwriting each other's progress.
            synchronized (SubstitutionState.lock) {
                char[] table = alphabet;
                int shift = charOffset;
                // decodeBytes is true and is never reassigned in this class, so this branch runs;
                // the chars and codes branches differ only in their input and in subtracting
                // offset rather than adding it.
                if (decodeBytes) {
                    char[] decoded = new char[SubstitutionState.length = bytes.length];
                    SubstitutionState.index = 0;
                    while (SubstitutionState.index < SubstitutionState.length) {
                        int index = SubstitutionState.index;
                        // Input is read back to front and mapped through the table: for bytes {5,
                        // 9} with offset 127, decoded[0] = table[136] - 208 and decoded[1] =
                        // table[132] - 208.
                        decoded[index] = (char) (table[bytes[SubstitutionState.length - 1 - index] + offset] - shift);
                        SubstitutionState.index = index + 1;
                    }
                    return new String(decoded);
                }
                if (decodeChars) {
                    char[] decoded = new char[SubstitutionState.length = chars.length];
                    SubstitutionState.index = 0;
                    while (SubstitutionState.index < SubstitutionState.length) {
                        int index = SubstitutionState.index;
                        decoded[index] = (char) (table[chars[SubstitutionState.length - 1 - index] - offset] - shift);
                        SubstitutionState.index = index + 1;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[SubstitutionState.length = codes.length];
                SubstitutionState.index = 0;
                while (SubstitutionState.index < SubstitutionState.length) {
                    int index = SubstitutionState.index;
                    decoded[index] = (char) (table[codes[SubstitutionState.length - 1 - index] - offset] - shift);
                    SubstitutionState.index = index + 1;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable t) {
            // Writing throw here tells the compiler this path never returns, although sneakyThrow
            // throws before its result could be used.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked and erased, so a checked exception leaves
        // the method without any throws clause.
        throw (T) thrown;
    }
}
