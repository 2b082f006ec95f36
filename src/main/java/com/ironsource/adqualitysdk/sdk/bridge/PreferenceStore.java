package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// The stored session data a session store reads. SessionIdStore, its only user, decodes hidden strings
// in its constructor (which throws), so this only holds the JSON it is given.
public final class PreferenceStore {
    private final JSONObject json;

    public PreferenceStore(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns the very object it was given, not a copy; changes to it show in both places.
     */
    final JSONObject getJson() {
        return json;
    }
}
