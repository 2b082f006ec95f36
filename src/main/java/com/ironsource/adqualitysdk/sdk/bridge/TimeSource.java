package com.ironsource.adqualitysdk.sdk.bridge;

// The page info a script sets on a payload by number (see JsonPayload); reached only through
// JsonPayload's name dispatch, whose known names decode hidden strings and throw, so it keeps the
// number and gives it back as text.
final class TimeSource {
    private final Integer value;

    private TimeSource(Integer value) {
        this.value = value;
    }

    static TimeSource fromValue(Integer value) {
        return new TimeSource(value);
    }

    final String getSdkVersion() {
        // Null in gives null out; 5 gives "5".
        return value != null ? value.toString() : null;
    }
}
