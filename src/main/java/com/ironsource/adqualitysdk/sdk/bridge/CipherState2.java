package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class CipherState2 {
    static int charA;
    static int charB;
    static int col1;
    static int col2;
    static int colA;
    static int colB;
    static int first;
    static int index;
    /**
     * A decoder holds this lock for its whole run. Every field here is shared across calls.
     */
    static final Object lock = new Object();
    static int pos;
    static int row1;
    static int row2;
    static int rowA;
    static int rowB;
    static int second;
}
