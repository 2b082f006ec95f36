package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it. Their tables are emptied in this build, so
// the decoding step itself is left out: the algorithm parts below throw.
final class XorState {
    static int index;
    static final Object lock = new Object();
    static int position;

    static char[] prepare(long key, char[] chars, int offset) {
        // Always throws, whatever the arguments; callers get no result and must expect
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("string decoding is not part of this build");
    }
}
