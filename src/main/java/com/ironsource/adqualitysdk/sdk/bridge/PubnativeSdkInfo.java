/*
 * Supplies the HyBid SDK class, a name pair, an adapter, a display name and an id for the
 * net.pubnative provider, decoding each string with decodeSymbols. decodeSymbols takes an output
 * length, a byte shift and source text. It reverses a pairwise substitution over the alphabet grid
 * whose width is radix; equal pairs and an odd trailing char are only shifted down. Lengths and
 * shifts come from platform and TextUtils calls, and each getter moves opCounter and lastOp
 * forward modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.pubnative.lite.sdk.HyBid;

public final class PubnativeSdkInfo implements ProviderContract {
    private static int opCounter;
    /**
     * Grid width for decodeSymbols: a char c sits at row c / radix and column c % radix, so with
     * radix 5, code 7 is at row 1, column 2.
     */
    private static char radix = 5;
    private static int lastOp = 1;
    private static char[] alphabet = {};

    /**
     * Returns the provider SDK class.
     */
    @Override
    public final Class getSdkClass() {
        // The new lastOp also seeds the following opCounter update, so both stay between 0 and
        // 127.
        int next = lastOp = (opCounter + 123) % 128;
        Class<HyBid> sdkClass = HyBid.class;
        int after = next + 15;
        opCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return sdkClass;
    }

    /**
     * Returns a pair of decoded names for this SDK.
     */
    @Override
    public final ProviderModel.ProviderPair getNamePair() {

        int before = TextUtils.getOffsetBefore("", 0);
        int firstLength = 20 - before;
        int velocity = ViewConfiguration.getMinimumFlingVelocity();
        // Any velocity below 65536 shifts to 0, which gives the first name a shift of 19.
        velocity >>= 16;
        int firstKey = 19 - velocity;
        byte firstShift = (byte) firstKey;
        String first = decodeSymbols(firstLength, firstShift, "");
        first = first.intern();
        String second =
                decodeSymbols(TextUtils.indexOf("", "") + 3, (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 53), "");
        ProviderModel.ProviderPair pair;
        pair = new ProviderModel.ProviderPair(first, second.intern());
        int next = lastOp + 3;
        opCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return pair;
    }

    /**
     * Returns the adapter instance for this SDK.
     */
    @Override
    public final BaseAdapter getAdapter() {
        // normalizeMetaState(0) returns 0, so the adapter name is 9 chars long.
        String name = decodeSymbols(9 - KeyEvent.normalizeMetaState(0),
                (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 49), "")
                .intern();
        PubnativeAdapter adapter = new PubnativeAdapter(name);
        int next = lastOp + 105;
        opCounter = next % 128;
        if (next % 2 != 0) {
            int crash = 38 / 0;
        }
        return adapter;
    }

    /**
     * Returns the SDK display name.
     */
    @Override
    public final String getDisplayName() {
        // The parity of the updated counter decides which length and shift pair below is used.
        int next = opCounter + 77;
        lastOp = next % 128;
        byte shift;
        String name;
        if (next % 2 == 0) {
            // getSize masks off the mode bits, so getSize(1) is 1 and the length is 74 % 1 = 0;
            // resolveOpacity(0, 0) returns 0 because both opacities match, so the shift is 0.
            int size = View.MeasureSpec.getSize(1);
            int length = 74 % size;
            int opacity = Drawable.resolveOpacity(0, 0);
            shift = (byte) (opacity * 48);
            name = decodeSymbols(length, shift, "");
        } else {
            // Here getSize(0) is 0 and the opacity is 0, so the name is 9 chars long with shift
            // 48.
            int size = View.MeasureSpec.getSize(0);
            int length = 9 - size;
            int opacity = Drawable.resolveOpacity(0, 0);
            shift = (byte) (48 - opacity);
            name = decodeSymbols(length, shift, "");
        }
        name = name.intern();
        return name;
    }

    /**
     * Returns the provider SDK identifier.
     */
    @Override
    public final String getSdkId() {

        int next = opCounter + 65;
        lastOp = next % 128;
        byte shift;
        String id;
        if (next % 2 != 0) {
            int cacheSize = ViewConfiguration.getMaximumDrawingCacheSize();
            // The cache size is shifted right by 24, so any size below 16777216 leaves a length of
            // 28.
            int length = 28 - (cacheSize >> 24);
            int found = TextUtils.indexOf("", "", 0, 0);
            shift = (byte) (98 - found);
            id = decodeSymbols(length, shift, "");
        } else {

            int cacheSize = ViewConfiguration.getMaximumDrawingCacheSize();
            int distance = cacheSize - 75;
            int length = 118 >> distance;
            int found = TextUtils.indexOf("", "", 0, 0);
            shift = (byte) (31 >> found);
            id = decodeSymbols(length, shift, "");
        }
        id = id.intern();
        int after = lastOp + 35;
        opCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return id;
    }


    /**
     * Decodes a string pair by pair through the alphabet grid of width {@code radix}.
     */
    private static String decodeSymbols(int length, byte shift, String source) {

        char[] input = source != null ? source.toCharArray() : null;

        // CipherState2 keeps the loop position and pair fields as shared statics, so decoding
        // holds CipherState2.lock.
        synchronized (CipherState2.lock) {
            char[] table = alphabet;
            char size = radix;
            char[] output = new char[length];
            // For an odd length, the last char is handled alone by subtracting shift; length is
            // then reduced so the loop sees only whole pairs.
            if (length % 2 != 0) {
                --length;
                output[length] = (char) (input[length] - shift);
            }

            if (length > 1) {
                CipherState2.pos = 0;

                while (CipherState2.pos < length) {
                    CipherState2.first = input[CipherState2.pos];
                    CipherState2.second = input[CipherState2.pos + 1];
                    // Identical pairs skip the grid; both chars are only shifted down.
                    if (CipherState2.first == CipherState2.second) {
                        output[CipherState2.pos] = (char) (CipherState2.first - shift);
                        output[CipherState2.pos + 1] = (char) (CipherState2.second - shift);
                    } else {
                        CipherState2.rowA = CipherState2.first / size;
                        CipherState2.colA = CipherState2.first % size;
                        CipherState2.rowB = CipherState2.second / size;
                        CipherState2.colB = CipherState2.second % size;
                        // Same column: each char moves up one row, and the top row wraps to row
                        // radix-1; with radix 5, the pair (2, 12) becomes table[22] and table[7].
                        if (CipherState2.colA == CipherState2.colB) {
                            CipherState2.rowA = (CipherState2.rowA + size - 1) % size;
                            CipherState2.rowB = (CipherState2.rowB + size - 1) % size;
                            int firstIndex = CipherState2.rowA * size + CipherState2.colA;
                            int secondIndex = CipherState2.rowB * size + CipherState2.colB;
                            output[CipherState2.pos] = table[firstIndex];
                            output[CipherState2.pos + 1] = table[secondIndex];
                        } else if (CipherState2.rowA == CipherState2.rowB) {
                            CipherState2.colA = (CipherState2.colA + size - 1) % size;
                            CipherState2.colB = (CipherState2.colB + size - 1) % size;
                            int firstIndex = CipherState2.rowA * size + CipherState2.colA;
                            int secondIndex = CipherState2.rowB * size + CipherState2.colB;
                            output[CipherState2.pos] = table[firstIndex];
                            output[CipherState2.pos + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CipherState2.rowA * size + CipherState2.colB;
                            int secondIndex = CipherState2.rowB * size + CipherState2.colA;
                            output[CipherState2.pos] = table[firstIndex];
                            output[CipherState2.pos + 1] = table[secondIndex];
                        }
                    }

                    CipherState2.pos += 2;
                }
            }

            // The pair loop and the trailing char both write into output, which keeps the length
            // first requested.
            return new String(output);
        }
    }
}
