package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class DecodeState {
    static final Object LOCK = new Object();
    static int current;
    static int first;
    static int firstColumn;
    static int firstRow;
    static int index;
    static int length;
    /**
     * LOCK and lock are distinct monitors. Holding one does not exclude code that uses the other,
     * so each field must be used under one lock only.
     */
    static final Object lock = new Object();
    static int offset;
    static int position;
    static int rotation;
    static int second;
    static int secondColumn;
    static int secondRow;
    static int shift;
}
