/*
 * Sends one event through the dispatcher reached from the enclosing dispatch block. The event's
 * name is decoded when the task runs, and the stored value is its only payload. decodeString turns
 * packed int blocks into characters with a 16-round Feistel-style cipher, and the shared
 * CipherState fields are used only while CipherState.lock is held.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;

import java.util.Collections;

    final class DispatchSubTask extends Task {

        private DispatchBlock outer;

        private String value;
    
        DispatchSubTask(final DispatchBlock group, final String value) {
            outer = group;
            this.value = value;
        }

        @Override
        public final void perform() {
            stateIndex = (nextState + 3) % 128;
            // The size argument works out to 23: Color.rgb(0, 0, 0) is opaque black, -16777216,
            // and -16777193 minus that is 23. The decoded name is interned, and the value is
            // wrapped in a one-element list.
            outer.group.dispatcher.eventDispatcher.send(
                    decodeString(new int[]{}, -16777193 - Color.rgb(0, 0, 0)).intern(),
                    Collections.singletonList(value));
            stateIndex = (nextState + 1) % 128;
        }

        // Obfuscation state counters
        private static int stateIndex;

        private static int nextState = 1;

        // Key material for the block decoder
        private static int[] keySchedule = new int[]{};

        // Decodes an obfuscated string with a 16-round block cipher
        private static String decodeString(int[] blocks, int size) {
            synchronized (CipherState.lock) {
                char[] part = new char[4];
                char[] deblocked = new char[2 * blocks.length];
                // Cloned so that expand can change the round keys per block without altering
                // keySchedule itself.
                int[] roundKeys = keySchedule.clone();
                CipherState.index = 0;
                while (CipherState.index < blocks.length) {
                    int blockIdx = CipherState.index;
                    // Each step consumes two ints, split into four 16-bit halves that become the
                    // 32-bit left and right words, high half first.
                    part[0] = (char) (blocks[blockIdx] >> 16);
                    part[1] = (char) (blocks[blockIdx]);
                    part[2] = (char) (blocks[blockIdx + 1] >> 16);
                    part[3] = (char) (blocks[blockIdx + 1]);
                    CipherState.left = (part[0] << 16) + part[1];
                    CipherState.right = (part[2] << 16) + part[3];
                    CipherState.expand(roundKeys);
                    for (int i = 0; i < 16; i++) {
                        // One round: left is XORed with its round key, mixed, and folded into
                        // right, then the two words trade places.
                        CipherState.right = CipherState.mix(CipherState.left ^= roundKeys[i]) ^ CipherState.right;
                        int swap = CipherState.left;
                        CipherState.left = CipherState.right;
                        CipherState.right=swap;
                    }
                    // La dernière permutation est annulée.
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right=swap;
                    CipherState.right= CipherState.right ^ roundKeys[16];
                    CipherState.left = CipherState.left ^ roundKeys[17];
                    part[0] = (char) (CipherState.left >>> 16);
                    part[1] = (char) (CipherState.left);
                    part[2] = (char) (CipherState.right >>> 16);
                    part[3] = (char) (CipherState.right);
                    CipherState.expand(roundKeys);
                    blockIdx = CipherState.index;
                    // Each pair of input ints yields four chars at twice the block index, so the
                    // output array is twice the input length.
                    deblocked[blockIdx << 1] = part[0];
                    deblocked[(blockIdx << 1) + 1] = part[1];
                    deblocked[(blockIdx << 1) + 2] = part[2];
                    deblocked[(blockIdx << 1) + 3] = part[3];
                    CipherState.index = blockIdx + 2;
                }
                return new String(deblocked,0,size);
            }

        }

    }
