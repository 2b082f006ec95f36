package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class PairState {
    /**
     * Every field is static, so each caller reads and writes the same copy.
     */
    static int first;
    static int firstColumn;
    static int firstRow;
    static final Object lock = new Object();
    static int position;
    static int second;
    static int secondColumn;
    static int secondRow;
}
