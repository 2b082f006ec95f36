package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class CharDecoderState {
    /**
     * A decoder holds LOCK for its whole run over index.
     */
    static final Object LOCK = new Object();
    static int index;
}
