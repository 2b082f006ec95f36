package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class ShiftCipherState {
    /**
     * Every field is static, so all callers and threads share them.
     */
    static int index;
    static final Object lock = new Object();
    static int position;
    static int shift;
    static int value;
}
