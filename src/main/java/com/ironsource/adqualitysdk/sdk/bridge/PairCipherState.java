package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class PairCipherState {
    /**
     * All fields are static: one shared copy for every caller and thread.
     */
    static int charA;
    static int charB;
    static int colA;
    static int colB;
    static int index;
    static final Object lock = new Object();
    static int rowA;
    static int rowB;
}
