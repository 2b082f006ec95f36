/*
 * Returns HyprMX's PlacementType class as the SDK class, and builds the name pair, tracker
 * adapter, display name and SDK id strings with decryptBlocks, whose second argument is the number
 * of chars to keep. Those lengths come from constants combined with platform calls on fixed
 * inputs, such as Color.red(0) or View.getDefaultSize(0, 0). The static counter and parity fields
 * are advanced on each call, and getDisplayName and getSdkId pick between two length expressions
 * by whether the new sum is odd.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.hyprmx.android.sdk.placement.PlacementType;

public final class HyprMxProvider implements ProviderContract {
    private static int parity;
    private static int counter = 1;
    /**
     * Round keys for decryptBlocks, which reads entries 0 to 17, so any non-empty input needs at
     * least 18 keys here.
     */
    private static int[] keySchedule = {};

    @Override
    public final Class getSdkClass() {
        // parity becomes counter + 123 mod 128, and counter is then derived from that new parity.
        int next = parity = (counter + 123) % 128;
        Class<PlacementType> providerClass = PlacementType.class;
        int after = next + 15;
        counter = after % 128;
        if (after % 2 == 0) {
            int trap = 59 / 0;
        }
        return providerClass;
    }

    @Override
    public final ProviderModel.ProviderPair getNamePair() {
        ProviderModel.ProviderPair providerPair = new ProviderModel.ProviderPair(decryptBlocks(new int[]{}, 17 - KeyEvent.keyCodeFromString("")).intern(),
                decryptBlocks(new int[]{}, 3 - View.getDefaultSize(0, 0)).intern());
        int next = counter + 115;
        parity = next % 128;
        if (next % 2 != 0) {
            int trap = 52 / 0;
        }
        return providerPair;
    }

    @Override
    public final BaseAdapter getAdapter() {
        // Color.red(0) is 0, so 6 chars are kept.
        HyprMxTracker hyprMxTracker = new HyprMxTracker(decryptBlocks(new int[]{}, 6 - Color.red(0)).intern());
        parity = (counter + 51) % 128;
        return hyprMxTracker;
    }

    @Override
    public final String getDisplayName() {
        int next = counter + 85;
        parity = next % 128;
        // Starting from counter 1, 1 + 85 = 86 is even, so the second length is used: 6 minus the
        // touch slop shifted right by 8, which is 6 for any slop below 256.
        return (next % 2 != 0
                ? decryptBlocks(new int[]{}, 125 / (ViewConfiguration.getWindowTouchSlop() >>> 56))
                : decryptBlocks(new int[]{}, 6 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern();
    }

    @Override
    public final String getSdkId() {
        int next = counter + 111;
        parity = next % 128;
        // At counter 1, 1 + 111 = 112 is even, so the length is Color.alpha(0) + 46 = 46; the odd
        // branch would give 55 << 0 = 55.
        return (next % 2 != 0
                ? decryptBlocks(new int[]{}, 55 << Color.alpha(0))
                : decryptBlocks(new int[]{}, Color.alpha(0) + 46)).intern();
    }

    // Feistel-style decryption of pairs of 32-bit words into chars.
    private static String decryptBlocks(int[] iArr, int i) {
        // CipherState's index, left and right are static and shared by all callers, so the whole
        // decode holds its lock.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each pair of ints yields four chars, so the output holds twice as many chars as
            // there are ints; the array length must be even because index + 1 is read, and i
            // cannot exceed the output length.
            char[] output = new char[iArr.length << 1];
            // The clone gives reverseKey a per-call copy to work on, leaving the static schedule
            // unchanged.
            int[] keys = keySchedule.clone();
            CipherState.index = 0;
            while (true) {
                int index = CipherState.index;
                if (index >= iArr.length) {
                    return new String(output, 0, i);
                }
                int word = iArr[index];
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (iArr[index + 1] >> 16);
                char c3 = block[3] = (char) iArr[index + 1];
                // The four 16-bit halves are packed back into the 32-bit left and right words.
                CipherState.left = (c0 << 16) + c1;
                CipherState.right = (c2 << 16) + c3;
                CipherState.reverseKey(keys);
                // Each round XORs left with its round key, feeds it through roundFunction into
                // right, and then swaps the halves.
                for (int round = 0; round < 16; round++) {
                    CipherState.right = CipherState.roundFunction(CipherState.left ^= keys[round]) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // This swap undoes the last round's swap before keys 16 and 17 are XORed into the
                // halves.
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;
                CipherState.right = swap ^ keys[16];
                CipherState.left ^= keys[17];
                int left = CipherState.left;
                // The halves are split back into four chars, high half first.
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = CipherState.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                CipherState.reverseKey(keys);
                int position = CipherState.index;
                // index steps by 2 per pair of ints, so position << 1 writes chars 0 to 3 for
                // position 0 and chars 4 to 7 for position 2.
                output[position << 1] = block[0];
                output[(position << 1) + 1] = block[1];
                output[(position << 1) + 2] = block[2];
                output[(position << 1) + 3] = block[3];
                CipherState.index = position + 2;
            }
        }
    }
}
