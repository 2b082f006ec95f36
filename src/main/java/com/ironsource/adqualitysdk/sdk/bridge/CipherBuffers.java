package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class CipherBuffers {
    static int bufferIndex;
    /**
     * bufferLock and lock are distinct monitors; holding one excludes nothing else.
     */
    static final Object bufferLock = new Object();
    static int index;
    static final Object lock = new Object();
    static int position;
}
