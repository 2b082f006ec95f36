package com.ironsource.adqualitysdk.sdk.bridge;

// Scratch state of a string decoder whose tables are left out (no decoding step here).
final class TableCipher {
    /**
     * Nothing here reads or writes these fields; they only hold state.
     */
    static final Object lock = new Object();
    static int index;
}
