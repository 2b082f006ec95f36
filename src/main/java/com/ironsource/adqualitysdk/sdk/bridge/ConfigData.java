package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// The library's settings as the server sent them; the code only hands them on.
public final class ConfigData {
    private final JSONObject json;

    /**
     * Keeps the given object itself, not a copy; null is accepted and stored as is.
     */
    public ConfigData(JSONObject json) {
        this.json = json;
    }
}
