package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Where reports are kept until sent. The library's start, which would create it, is not in the repo,
// and every caller decodes hidden strings first; so the store only holds what it is given.
public final class DataStorage {
    private final JSONObject entries = new JSONObject();

    /**
     * Synchronized so that puts from different threads do not interleave on the shared JSONObject.
     * A repeated key replaces the earlier entry, and a null value removes it.
     */
    public final synchronized void put(String key, JSONObject value) {
        try {
            entries.put(key, value);
        } catch (org.json.JSONException e) {
            // Rethrown unchecked, so callers need no catch clause for it.
            throw new IllegalArgumentException(e);
        }
    }

    // The entries are kept in memory, so there is nothing to write out.
    public final synchronized void flush() {
    }
}
