/*
 * Describes the Yandex MobileAds SDK through ProviderContract. Its strings come from decode, which
 * cuts a slice out of the shared table encodedChars and then applies up to four steps in a fixed
 * order. Those steps are a running-difference unmix keyed by str, a left rotation, a reversal and
 * a subtraction. The int[] spec chooses the slice and the amounts: offset, length, shift and
 * rotation. All work on the shared ShiftCipherState.position happens under ShiftCipherState.lock.
 * getSdkClass returns MobileAds, and getAdapter builds a YandexAdsBridge from a decoded name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.yandex.mobile.ads.common.MobileAds;

public final class MobileAdsProbe implements ProviderContract {
    private static int flowCounter = 1;
    private static int flowState = 0;
    private static char[] encodedChars = {};

    // Decodes an obfuscated string literal from encodedChars; spec holds offset, length, shift and rotation.
    private static String decode(String str, boolean reverse, int[] spec) {
        // getBytes(String) declares the checked UnsupportedEncodingException; this try lets decode
        // rethrow it, and anything else, without a throws clause.
        try {
            byte[] bytes;
            if (str != null) {
                bytes = str.getBytes("");
            } else {
                bytes = null;
            }
            synchronized (ShiftCipherState.lock) {
                // spec must hold at least four ints, or reading it throws
                // ArrayIndexOutOfBoundsException.
                int offset = spec[0];
                int length = spec[1];
                int shift = spec[2];
                int rotation = spec[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                // offset + length must fit inside encodedChars, or arraycopy throws
                // IndexOutOfBoundsException.
                System.arraycopy(source, offset, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    ShiftCipherState.position = 0;
                    char c = 0;
                    while (ShiftCipherState.position < length) {
                        // Each byte of str flags whether to add a low bit after doubling. The
                        // previous decoded char is then subtracted. For example, chars[p] = 50
                        // with flag 1 and previous c = 30 gives 101 - 30 = 71. bytes must be at
                        // least length long.
                        if (bytes[ShiftCipherState.position] == 1) {
                            decoded[ShiftCipherState.position] = (char) (((chars[ShiftCipherState.position] << 1) + 1) - c);
                        } else {
                            decoded[ShiftCipherState.position] = (char) ((chars[ShiftCipherState.position] << 1) - c);
                        }
                        c = decoded[ShiftCipherState.position];
                        ShiftCipherState.position++;
                    }
                    chars = decoded;
                }
                // This is a left rotation by rotation places. With length 5 and rotation 2,
                // "abcde" becomes "cdeab". rotation must not exceed length.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                // Reversal runs after the rotation, so swapping these two steps would change the
                // output for any rotation other than 0.
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftCipherState.position = 0;
                    while (ShiftCipherState.position < length) {
                        reversed[ShiftCipherState.position] = chars[(length - ShiftCipherState.position) - 1];
                        ShiftCipherState.position++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    ShiftCipherState.position = 0;
                    while (ShiftCipherState.position < length) {
                        // spec[2] is the same value as shift. Subtracting it from a char wraps
                        // modulo 65536, so a result below zero turns into a large char.
                        chars[ShiftCipherState.position] = (char) (chars[ShiftCipherState.position] - spec[2]);
                        ShiftCipherState.position++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw in front of the call tells the compiler
            // this path ends, so no return value is needed after the catch.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged. The
        // caller infers T as RuntimeException, so no checked exception has to be declared.
        throw (T) thrown;
    }

    @Override
    public final String getDisplayName() {
        flowState = (flowCounter + 73) % 128;
        String tag = decode("", true, new int[]{}).intern();
        int i = flowState + 19;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return tag;
    }

    @Override
    public final ProviderModel.ProviderPair getNamePair() {
        // The two parts of the pair use opposite reverse flags: the first string is not reversed
        // and the second is.
        ProviderModel.ProviderPair namePair = new ProviderModel.ProviderPair(decode("", false, new int[]{}).intern(), decode("", true, new int[]{}).intern());
        int i = flowCounter + 21;
        flowState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return namePair;
    }

    @Override
    public final String getSdkId() {
        int i = flowState + 33;
        flowCounter = i % 128;
        String name = (i % 2 == 0 ? decode("", true, new int[0]) : decode("", true, new int[0])).intern();
        int i2 = flowCounter + 63;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return name;
    }

    @Override
    public final BaseAdapter getAdapter() {
        // The adapter for this provider is a YandexAdsBridge built from one decoded string.
        YandexAdsBridge adapter = new YandexAdsBridge(decode("", true, new int[0]).intern());
        flowCounter = (flowState + 111) % 128;
        return adapter;
    }

    @Override
    public final Class getSdkClass() {
        int i = flowState + 93;
        flowCounter = i % 128;
        int i2 = i % 2;
        // Evaluating MobileAds.class requires the Yandex SDK at run time; without it
        // NoClassDefFoundError is thrown here.
        Class cls = MobileAds.class;
        if (i2 == 0) {
            throw null;
        }
        return cls;
    }
}
