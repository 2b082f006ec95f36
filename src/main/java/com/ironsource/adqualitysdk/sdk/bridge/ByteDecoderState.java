package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class ByteDecoderState {
    /**
     * A decoder holds LOCK for its whole run over these fields.
     */
    static final Object LOCK = new Object();
    static int count;
    static int current;
    static int index;
    static int previous;
    static int xorKey;
}
