/*
 * Asks the storage how many entries lie under the prefix withBase gives for an empty name, and
 * hands that count straight to the callback.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// Tells the callback how many requests are queued.
final class FetchCountTask extends Task {
    private final ApiRequest api;
    private final ApiRequest.IntCallback callback;

    FetchCountTask(ApiRequest api, ApiRequest.IntCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void perform() {
        callback.onCount(api.storage.getCount(api.withBase("")));
    }
}
