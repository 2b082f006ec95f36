package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class CipherState3 {
    static int current;
    static int index;
    static int last;
    static char lastChar;
    /**
     * A decoder holds this lock while using these shared fields.
     */
    static final Object lock = new Object();
    static int position;
    static int previous;
    static char value;
}
