package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Told the report JSON a PutJsonTask built.
public interface EventCallback {
    void onResult(JSONObject json);
}
