package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Parses a config's action map (reached only from AdConfig2's constructor, which decodes hidden strings and throws).
final class ActionParser implements JsonUtils.ElementParser<Action> {
    @Override
    public final Action parse(String key, Object value) {
        // The value must be a JSONObject; anything else throws ClassCastException here.
        return new Action((JSONObject) value);
    }
}
