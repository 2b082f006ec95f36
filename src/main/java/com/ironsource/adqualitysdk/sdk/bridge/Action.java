package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// A config's action as the server sent it; only AdConfig2's constructor (which decodes hidden strings and throws) makes one.
final class Action {
    private final JSONObject json;

    /**
     * The object is kept as given, not copied.
     */
    Action(JSONObject json) {
        this.json = json;
    }
}
