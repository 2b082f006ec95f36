package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class ShortCipherState {
    /**
     * All fields are static, shared by every caller and thread.
     */
    static int counter;
    static int current;
    static int key;
    static final Object lock = new Object();
    static int position;
    static int previous;
}
