package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of the string decoders that use it (their tables are emptied in this build).
final class DecodeTable {
    static int index;
    /**
     * FirstLaunchTask's decoder holds this lock while it uses index.
     */
    static final Object lock = new Object();
}
