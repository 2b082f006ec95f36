/*
 * Every field is static, so all users in the process share one copy; the int fields start at 0 and
 * current at the char zero until written. No method here reads or writes these fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it. Their tables are emptied in this build, so
// the decoding step itself is left out: the algorithm parts below throw.
final class CipherState {
    /**
     * LOCK and lock are two distinct monitors: code synchronized on one does not exclude code
     * synchronized on the other, so users of the same fields must hold the same one.
     */
    static final Object LOCK = new Object();
    static int blockIndex;
    static char current;
    static int index;
    static int left;
    static final Object lock = new Object();
    static int position;
    static int right;
    static int rotation;

    /**
     * The array passed in is left as it was, since the method ends before touching it.
     */
    static void encryptBlock(int[] keys) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static void expand(int[] keys) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static void expandKey(int[] keys) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static void schedule(int[] keys) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static void initKeys(int[] keys) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static void mixKeys(int[] keys) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static void reverseKey(int[] keys) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static void transform(int[] keys) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static int f(int half) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static int feistel(int half) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static int mix(int half) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static int round(int half) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static int roundFunc(int half) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static int roundFunction(int half) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }
}
