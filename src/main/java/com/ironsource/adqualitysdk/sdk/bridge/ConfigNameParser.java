package com.ironsource.adqualitysdk.sdk.bridge;

// Parses a list of names (reached only from a constructor that decodes hidden strings and throws).
final class ConfigNameParser implements JsonUtils.ElementParser<String> {
    @Override
    public final String parse(String key, Object value) {
        // Any element becomes text; a null element becomes "null".
        return String.valueOf(value);
    }
}
