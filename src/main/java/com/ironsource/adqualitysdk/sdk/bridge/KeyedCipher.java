package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of a string decoder whose tables are emptied in this build, so the decoding step
// itself is left out: the algorithm part below throws.
final class KeyedCipher {
    /**
     * index and offset are static scratch shared by every caller; lock is the object to guard them
     * with.
     */
    static final Object lock = new Object();
    static int index;
    static int offset;

    static char[] expand(long key, char[] chars, int seed) {
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }
}
