package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// A store of session values backed by a PreferenceStore (empty until one is bound).
public abstract class BaseSessionStore {
    private PreferenceStore store;

    protected final void bindPreferences(PreferenceStore store) {
        this.store = store;
    }

    protected final JSONObject getStoredJson() {
        // Never null: with no store bound, or no JSON stored, a fresh empty object is returned
        // each time.
        return store != null && store.getJson() != null ? store.getJson() : new JSONObject();
    }
}
