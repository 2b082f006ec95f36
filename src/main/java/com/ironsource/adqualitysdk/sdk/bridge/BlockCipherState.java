package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it. Their tables are emptied in this build, so
// the decoding step itself is left out: the algorithm parts below throw.
final class BlockCipherState {
    /**
     * Static, so shared by every thread and guarded only while callers hold lock.
     */
    static int index;
    static int left;
    static final Object lock = new Object();
    static int position;
    static int right;

    /**
     * Both methods throw UnsupportedOperationException on every call, so any decode that reaches
     * them fails.
     */
    static void prepareKeys(int[] keys) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }

    static int roundFunction(int half) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }
}
