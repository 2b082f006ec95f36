package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Parses a config's rule list (reached only from AdConfig2's constructor, which decodes hidden strings and throws).
final class RuleParser implements JsonUtils.ElementParser<Rule> {
    @Override
    public final Rule parse(String key, Object value) {
        // The key is unused; an element that is not a JSONObject throws ClassCastException.
        return new Rule((JSONObject) value);
    }
}
