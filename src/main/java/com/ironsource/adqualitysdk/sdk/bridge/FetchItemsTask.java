package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Reads up to the limit of queued requests (each stored as its envelope JSON) and hands them to the callback.
final class FetchItemsTask extends Task {
    private final ApiRequest api;
    private final int limit;
    private final ApiRequest.ListCallback callback;

    FetchItemsTask(ApiRequest api, int limit, ApiRequest.ListCallback callback) {
        this.api = api;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public final void perform() throws Exception {
        // Keys are read by this prefix, so substring leaves each item's id. For example, prefix
        // "q/" and key "q/7" give "7".
        String prefix = api.withBase("");
        List<JsonEnvelope> items = new ArrayList<>();
        for (Map.Entry<String, String> entry : api.storage.readMap(prefix, limit).entrySet()) {
            // A stored value that is not valid JSON throws JSONException, and the task ends before
            // the callback runs.
            items.add(new JsonEnvelope(new JSONObject(entry.getValue()), entry.getKey().substring(prefix.length())));
        }
        callback.onItems(items);
    }
}
