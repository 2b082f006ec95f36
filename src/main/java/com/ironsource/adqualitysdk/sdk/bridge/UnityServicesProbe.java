/*
 * Describes the Unity services SDK through ProviderContract, with a nested probe for its
 * AdUnitActivity. The outer class decodes its strings with the same slice, unmix, rotate, reverse
 * and shift routine as the other probes, locked on ShiftCipherState.lock. The nested
 * AdUnitActivityProbe uses its own 16-round block routine over BlockCipherState, which holds the
 * left and right halves in shared statics under BlockCipherState.lock. The nested probe asks
 * ProbeChecks.matches whether a fresh UnityServicesProbe matches. When it does, the nested probe
 * returns null from getSdkClass and getDisplayName, so the activity probe stands aside.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import com.unity3d.services.UnityServices;
import com.unity3d.services.ads.adunit.AdUnitActivity;

public final class UnityServicesProbe implements ProviderContract {
    private static int flowCounter = 1;
    private static int flowState = 0;
    private static char[] encodedChars = {};

    // Decodes an obfuscated string literal from encodedChars; spec holds offset, length, shift and rotation.
    private static String decode(String str, boolean reverse, int[] spec) {
        // The try covers the checked UnsupportedEncodingException from getBytes, and any other
        // throwable is rethrown unchanged through sneakyThrow.
        try {
            byte[] bytes;
            if (str != null) {
                bytes = str.getBytes("");
            } else {
                bytes = null;
            }
            synchronized (ShiftCipherState.lock) {
                // spec is read as offset, length, shift and rotation, so it needs at least four
                // ints.
                int offset = spec[0];
                int length = spec[1];
                int shift = spec[2];
                int rotation = spec[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    ShiftCipherState.position = 0;
                    char c = 0;
                    while (ShiftCipherState.position < length) {
                        // A flag byte of 1 adds one after doubling, and the previous output char
                        // is subtracted. Because each char depends on the one before it, the chars
                        // must be processed in order from the start.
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
                // With length 4 and rotation 1, "wxyz" becomes "xyzw"; rotation must stay at or
                // below length.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftCipherState.position = 0;
                    while (ShiftCipherState.position < length) {
                        reversed[ShiftCipherState.position] = chars[(length - ShiftCipherState.position) - 1];
                        ShiftCipherState.position++;
                    }
                    chars = reversed;
                }
                // shift is subtracted from every char with wraparound modulo 65536; a shift of 0
                // skips the loop.
                if (shift > 0) {
                    ShiftCipherState.position = 0;
                    while (ShiftCipherState.position < length) {
                        chars[ShiftCipherState.position] = (char) (chars[ShiftCipherState.position] - spec[2]);
                        ShiftCipherState.position++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable thrown) {
            // Checked exceptions leave as they are, without wrapping, because sneakyThrow rethrows
            // the same object.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * This is a separate provider for the Unity AdUnitActivity. It reports a class and a display
     * name only when ProbeChecks does not match the outer Unity probe.
     */
    public static final class AdUnitActivityProbe implements ProviderContract {
        private static int flowCounter = 1;
        private static int flowState = 0;
        private static int[] keySchedule = {};

        // Decodes an obfuscated string literal with a 16-round Feistel cipher.
        private static String decode(int[] encoded, int length) {
            char[] output;
            synchronized (BlockCipherState.lock) {
                char[] block = new char[4];
                output = new char[encoded.length << 1];
                // The schedule is cloned, so whatever prepareKeys does to keys never reaches
                // keySchedule or later calls. keys needs at least 18 entries, because the code
                // uses indices 0 to 17.
                int[] keys = keySchedule.clone();
                BlockCipherState.position = 0;
                while (BlockCipherState.position < encoded.length) {
                    int first = encoded[BlockCipherState.position];
                    // The cast to char keeps only the low 16 bits, so the sign extension from >>
                    // does not matter. For example, 0x00410042 splits into 0x41 and 0x42.
                    block[0] = (char) (first >> 16);
                    block[1] = (char) first;
                    int second = encoded[BlockCipherState.position + 1];
                    block[2] = (char) (second >> 16);
                    block[3] = (char) second;
                    // Both chars are non-negative, so the shift-and-add rebuilds each int exactly.
                    BlockCipherState.left = (block[0] << 16) + block[1];
                    BlockCipherState.right = (block[2] << 16) + block[3];
                    BlockCipherState.prepareKeys(keys);
                    for (int round = 0; round < 16; round++) {
                        // In each round, left is first XORed with keys[round] in place. right then
                        // absorbs roundFunction of that new left, and the two halves swap.
                        BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= keys[round]) ^ BlockCipherState.right;
                        int swap = BlockCipherState.left;
                        BlockCipherState.left = BlockCipherState.right;
                        BlockCipherState.right = swap;
                    }
                    // These three XORs swap left and right without a temporary, which undoes the
                    // swap from the final round before keys 16 and 17 are applied.
                    BlockCipherState.left ^= BlockCipherState.right;
                    BlockCipherState.right ^= BlockCipherState.left;
                    BlockCipherState.left ^= BlockCipherState.right;
                    BlockCipherState.right ^= keys[16];
                    BlockCipherState.left ^= keys[17];
                    // The unsigned shift and the char casts split each half back into two 16-bit
                    // chars, high part first.
                    block[0] = (char) (BlockCipherState.left >>> 16);
                    block[1] = (char) BlockCipherState.left;
                    block[2] = (char) (BlockCipherState.right >>> 16);
                    block[3] = (char) BlockCipherState.right;
                    BlockCipherState.prepareKeys(keys);
                    // position counts ints and each int yields two chars, so the output index is
                    // position * 2.
                    output[BlockCipherState.position << 1] = block[0];
                    output[(BlockCipherState.position << 1) + 1] = block[1];
                    output[(BlockCipherState.position << 1) + 2] = block[2];
                    output[(BlockCipherState.position << 1) + 3] = block[3];
                    BlockCipherState.position += 2;
                }
            }
            // length must not exceed twice encoded.length; the extra chars from the last block are
            // dropped.
            return new String(output, 0, length);
        }

        @Override
        public final Class getSdkClass() {
            flowCounter = (flowState + 29) % 128;
            // If the outer Unity probe matches, this probe reports no class; otherwise it reports
            // AdUnitActivity.
            if (isUnityProbeMatched()) {
                flowState = (flowCounter + 31) % 128;
                return null;
            }
            flowCounter = (flowState + 109) % 128;
            return AdUnitActivity.class;
        }

        @Override
        public final ProviderModel.ProviderPair getNamePair() {
            ProviderModel.ProviderPair namePair = new ProviderModel.ProviderPair(decode(new int[]{}, 19 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), decode(new int[]{}, 3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
            int i = flowState + 1;
            flowCounter = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return namePair;
        }

        @Override
        public final BaseAdapter getAdapter() {
            ProbeCall.ProbeCallResult probeCallResult = new ProbeCall.ProbeCallResult(decode(new int[]{}, 8 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
            int i = flowState + 71;
            flowCounter = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return probeCallResult;
        }

        @Override
        public final String getSdkId() {
            int i = flowCounter + 5;
            flowState = i % 128;
            // Java masks an int shift distance to its low five bits, so >>> 84 shifts by 20.
            return (i % 2 != 0 ? decode(new int[]{}, 4 % (ViewConfiguration.getDoubleTapTimeout() >>> 84)) : decode(new int[]{}, 8 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).intern();
        }

        @Override
        public final String getDisplayName() {
            flowState = (flowCounter + 57) % 128;
            // When the outer Unity probe matches, the display name is null, the same condition
            // that makes getSdkClass return null.
            if (isUnityProbeMatched()) {
                flowCounter = (flowState + 41) % 128;
                return null;
            }
            return decode(new int[]{}, 46 + (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern();
        }

        /**
         * Every call builds a new UnityServicesProbe and leaves the decision to
         * ProbeChecks.matches; the counter update below does not change the result.
         */
        private static boolean isUnityProbeMatched() {
            boolean matched = ProbeChecks.matches(new UnityServicesProbe());
            flowState = (flowCounter + 95) % 128;
            return matched;
        }
    }

    @Override
    public final String getDisplayName() {
        int i = flowState + 69;
        flowCounter = i % 128;
        return (i % 2 == 0 ? decode("", true, new int[]{}) : decode("", true, new int[]{})).intern();
    }

    @Override
    public final Class getSdkClass() {
        flowState = (flowCounter + 55) % 128;
        // Evaluating UnityServices.class requires the Unity SDK at run time; without it
        // NoClassDefFoundError is thrown here.
        return UnityServices.class;
    }

    @Override
    public final BaseAdapter getAdapter() {
        // The outer probe wraps its decoded name in a ProbeCall, while the nested probe uses
        // ProbeCall.ProbeCallResult.
        ProbeCall probeCall = new ProbeCall(decode("", false, new int[0]).intern());
        int i = flowCounter + 57;
        flowState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return probeCall;
    }

    @Override
    public final ProviderModel.ProviderPair getNamePair() {
        // As in the other probes, the first part of the pair is decoded without reversal and the
        // second with it.
        ProviderModel.ProviderPair namePair = new ProviderModel.ProviderPair(decode("", false, new int[0]).intern(), decode("", true, new int[0]).intern());
        int i = flowState + 17;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return namePair;
    }

    @Override
    public final String getSdkId() {
        flowCounter = (flowState + 17) % 128;
        // The id is decoded with reverse set to false, unlike the display name, which is reversed.
        String name = decode("", false, new int[0]).intern();
        int i = flowCounter + 35;
        flowState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return name;
    }
}
