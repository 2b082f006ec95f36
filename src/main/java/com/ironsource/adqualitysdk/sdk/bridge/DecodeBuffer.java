package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class DecodeBuffer {
    static int count;
    static int counter;
    static char current;
    static int index;
    static int key;
    /**
     * A decoder holds this lock for its whole run. Every field here is static, so concurrent
     * decoders would clash without it.
     */
    static final Object lock = new Object();
    static int mask;
    static int offset;
    static int position;
    static int previous;
    static int readPos;
    static int shift;
    static int step;
    static int xorKey;
}
