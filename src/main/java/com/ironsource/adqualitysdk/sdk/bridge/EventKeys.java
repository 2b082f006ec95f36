package com.ironsource.adqualitysdk.sdk.bridge;

// Key names of the library's JSON messages. Their text is among the library's hidden strings and is
// not in the repo, so this class cannot initialise: the first use of a key throws.
final class EventKeys {
    /**
     * Initialised when the class loads, so the first touch of any key fails with
     * ExceptionInInitializerError, and later touches fail with NoClassDefFoundError.
     */
    static final String ADJUSTED_TIMESTAMP = hidden();

    private static String hidden() {
        throw new IllegalStateException("hidden string, not part of this build");
    }
}
