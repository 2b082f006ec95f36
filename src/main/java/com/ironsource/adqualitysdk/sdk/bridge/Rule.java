package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// A config's rule as the server sent it; only AdConfig2's constructor (which decodes hidden strings and throws) makes one.
final class Rule {
    private final JSONObject json;

    /**
     * Keeps the given object itself, not a copy.
     */
    Rule(JSONObject json) {
        this.json = json;
    }
}
