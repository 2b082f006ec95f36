/*
 * Supplies the com.moloco.sdk provider's class, a name pair, an adapter wrapper, a display name
 * and an id, taking every string from decodeSegments and interning it. decodeSegments copies a
 * slice of cipherTable described by a four-int segment array. It then applies, in order, an
 * optional bit unfolding, a left rotation, an optional reversal and a subtraction. Each getter
 * also moves the static counters counter and lastOp forward modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.moloco.sdk.publisher.Moloco;

public final class MolocoSdkInfo implements ProviderContract {
    /**
     * Shared static counters; every write is a sum taken modulo 128, so both stay between 0 and
     * 127.
     */
    private static int counter;
    private static int lastOp = 1;
    private static char[] cipherTable = {};

    /**
     * Returns the provider SDK class.
     */
    @Override
    public final Class getSdkClass() {

        int next = (lastOp + 107) % 128;
        counter = next;
        Class<Moloco> sdkClass = Moloco.class;
        // lastOp is derived from the freshly computed counter value, so with lastOp 0 counter
        // becomes 107 and lastOp becomes 116.
        lastOp = (next + 9) % 128;
        return sdkClass;
    }

    /**
     * Returns a pair of decoded names for this SDK.
     */
    @Override
    public final ProviderModel.ProviderPair getNamePair() {
        int[] segments = new int[0];
        String source = "";
        // The false flag skips the reversal step for both names, while the adapter, display name
        // and id pass true.
        String decoded = decodeSegments(source, false, segments);

        String first = decoded.intern();
        String second = decodeSegments("", false, new int[0]).intern();
        ProviderModel.ProviderPair pair = new ProviderModel.ProviderPair(first, second);
        counter = (lastOp + 113) % 128;
        return pair;
    }

    /**
     * Returns the adapter instance for this SDK.
     */
    @Override
    public final BaseAdapter getAdapter() {
        String decoded = decodeSegments("", true, new int[]{});
        String name = decoded.intern();

        MolocoBridge adapter = new MolocoBridge(name);
        lastOp = (counter + 67) % 128;
        return adapter;
    }

    /**
     * Returns the SDK display name.
     */
    @Override
    public final String getDisplayName() {
        int previous = lastOp;
        int next = (previous + 97) % 128;
        counter = next;
        String name;
        if (next % 2 != 0) {
            name = decodeSegments("", true, new int[0]);
        } else {
            name = decodeSegments("", true, new int[0]);
        }

        name = name.intern();
        int after = (lastOp + 55) % 128;
        counter = after;
        return name;
    }

    /**
     * Returns the provider SDK identifier.
     */
    @Override
    public final String getSdkId() {

        int next = (counter + 117) % 128;
        lastOp = next;
        String decoded = decodeSegments("", true, new int[0]);
        String id = decoded.intern();
        lastOp = (counter + 65) % 128;
        return id;
    }

    /**
     * Decodes a slice of the cipher table, optionally unfolding bits, rotating, reversing and shifting it.
     */
    private static String decodeSegments(String bitsText, boolean reverse, int[] segments) {
        try {
            byte[] bits = bitsText != null ? bitsText.getBytes("") : null;
            // Segment layout: index 0 is the start in cipherTable, 1 the output length, 2 the
            // amount subtracted from each char, 3 the left rotation; four entries are always read.
            int start = segments[0];
            int length = segments[1];
            int subtract = segments[2];
            int rotation = segments[3];


            // DecryptState.index is a shared static loop index, so every step runs under
            // DecryptState.lock.
            synchronized (DecryptState.lock) {
                char[] table = cipherTable;
                char[] chars = new char[length];
                // The steps below work on this copy, so cipherTable itself is never modified.
                System.arraycopy(table, start, chars, 0, length);
                char[] buffer;
                char previous;
                // Unfolding makes each output char twice the input char plus its bit, minus the
                // previous output char; for chars {3, 5} with bits {1, 0}, the result is 7 and
                // then 10 - 7 = 3.
                if (bits != null) {
                    buffer = new char[length];
                    previous = 0;
                    DecryptState.index = 0;

                    while (true) {
                        if (DecryptState.index >= length) {
                            chars = buffer;
                            break;
                        }

                        if (bits[DecryptState.index] == 1) {
                            buffer[DecryptState.index] = (char) ((chars[DecryptState.index] << 1) + 1 - previous);
                        } else {
                            buffer[DecryptState.index] = (char) ((chars[DecryptState.index] << 1) - previous);
                        }

                        previous = buffer[DecryptState.index];
                        int nextIndex = DecryptState.index + 1;
                        DecryptState.index = nextIndex;
                    }
                }

                // Rotates left by the given count: "abcde" with rotation 2 becomes "cdeab"; a
                // rotation above length makes arraycopy throw.
                if (rotation > 0) {
                    buffer = new char[length];
                    System.arraycopy(chars, 0, buffer, 0, length);
                    System.arraycopy(buffer, 0, chars, length - rotation, rotation);
                    System.arraycopy(buffer, rotation, chars, 0, length - rotation);
                }

                // Reversal writes char length-1-i into slot i of a fresh buffer.
                if (reverse) {
                    buffer = new char[length];
                    DecryptState.index = 0;

                    while (true) {
                        if (DecryptState.index >= length) {
                            chars = buffer;
                            break;
                        }

                        buffer[DecryptState.index] = chars[length - DecryptState.index - 1];
                        DecryptState.index += 1;
                    }
                }

                // Subtracts segments[2] from every char; a zero or negative amount leaves the
                // chars unchanged.
                if (subtract > 0) {
                    for (DecryptState.index = 0; DecryptState.index < length; ++DecryptState.index) {
                        chars[DecryptState.index] = (char) (chars[DecryptState.index] - segments[2]);
                    }
                }

                return new String(chars);
            }
        } catch (Throwable thrown) {
            // Checked exceptions declared by getBytes(String) leave here unwrapped through
            // rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged, so this method never
        // completes normally.
        throw (T) thrown;
    }
}
