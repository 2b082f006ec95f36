package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Hands a PutJsonTask's JSON to its callback (on the main thread).
final class PostRunnable extends Task {
    private final PutJsonTask task;
    private final JSONObject data;

    PostRunnable(PutJsonTask task, JSONObject data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public final void perform() {
        // The callback is read when the task runs, not when it was made, and may be null then.
        if (task.callback != null) {
            task.callback.onResult(data);
        }
    }
}
