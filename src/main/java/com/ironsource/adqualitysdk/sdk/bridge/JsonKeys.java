package com.ironsource.adqualitysdk.sdk.bridge;

// Key names of the library's JSON messages. Their text is among the library's hidden strings and is
// not in the repo, so this class cannot initialise: the first use of a key throws.
final class JsonKeys {
    /**
     * Each initialiser calls hidden(), which always throws. So the first touch of any key fails
     * with ExceptionInInitializerError, and every later touch fails with NoClassDefFoundError
     * rather than the IllegalStateException.
     */
    static final String ATTACHED_KEY = hidden();
    static final String ATTACHED_STATE = hidden();
    static final String EIGHTH_VALUE = hidden();
    static final String ELEVENTH_VALUE = hidden();
    static final String ERROR_EVENT = hidden();
    static final String ERROR_MESSAGE = hidden();
    static final String EVENT_NAME = hidden();
    static final String EVENT_TYPE = hidden();
    static final String FIFTH_VALUE = hidden();
    static final String FOURTH_VALUE = hidden();
    static final String IS_FORCED = hidden();
    static final String LABELS = hidden();
    static final String NAMES = hidden();
    static final String ORIGINAL_URL = hidden();
    static final String PAGE_URL = hidden();
    static final String PAYLOAD = hidden();
    static final String PRIMARY_HANDLE = hidden();
    static final String REFERRER = hidden();
    static final String SDK_VERSION = hidden();
    static final String SECONDARY_HANDLE = hidden();
    static final String SEVENTH_VALUE = hidden();
    static final String SIXTH_VALUE = hidden();
    static final String TAGS = hidden();
    static final String TENTH_VALUE = hidden();
    static final String THIRD_VALUE = hidden();
    static final String TITLE = hidden();
    static final String TOKEN = hidden();
    static final String TWELFTH_VALUE = hidden();
    static final String URL = hidden();
    static final String URLS = hidden();
    static final String VALUES = hidden();

    /**
     * Returns String only so that it can serve as a field initialiser; it never returns normally.
     */
    private static String hidden() {
        throw new IllegalStateException("hidden string, not part of this build");
    }
}
