package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Parses a config's script functions by name (reached only from AdConfig2's constructor, which decodes hidden strings and throws).
final class CommandParser implements JsonUtils.ElementParser<Command> {
    private final String tag;

    CommandParser(String tag) {
        this.tag = tag;
    }

    @Override
    public final Command parse(String key, Object value) {
        // Each function keeps the config's tag and its own key. The value must be a JSONObject.
        return new Command(tag, key, (JSONObject) value);
    }
}
