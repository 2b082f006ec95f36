package com.ironsource.adqualitysdk.sdk.bridge;

// Queues a request in the storage (under the queue's prefix and the request's id), then runs the callback.
final class SendTask extends Task {
    private final ApiRequest api;
    private final JsonEnvelope request;
    private final Task callback;

    SendTask(ApiRequest api, JsonEnvelope request, Task callback) {
        this.api = api;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void perform() throws Exception {
        // Stored before the callback is posted. If storing throws, the callback is never run.
        api.storage.put(api.withBase(request.getId()), request.toJson().toString());
        if (callback != null) {
            ThreadPoster.runOnMainThread(callback);
        }
    }
}
