package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class CipherKeys {
    static int index;
    static int key;
    static final Object lock = new Object();
    static int seed;
    static int shift;
    static int xorIndex;
    static int xorKey;
    /**
     * lock and xorLock are distinct monitors; holding one does not exclude the other's users.
     */
    static final Object xorLock = new Object();
}
