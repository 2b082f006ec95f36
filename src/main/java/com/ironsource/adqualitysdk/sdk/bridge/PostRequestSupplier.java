package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// The call behind AdManager.requestAd: posts the JSON to the URL. Only AdManager makes one, and its
// class initialisation decodes hidden strings and throws.
final class PostRequestSupplier implements AdManager.ValueSupplier {
    private final JSONObject json;
    private final String url;

    PostRequestSupplier(JSONObject json, String url) {
        this.json = json;
        this.url = url;
    }

    @Override
    public final AdResponse get() {
        // Posts again on every call, on the calling thread; RequestTask calls it from
        // doInBackground.
        return HttpRequester.doPost(json, url);
    }
}
