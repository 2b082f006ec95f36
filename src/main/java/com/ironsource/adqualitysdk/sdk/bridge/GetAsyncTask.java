package com.ironsource.adqualitysdk.sdk.bridge;

// Reads a value on the storage thread and hands it to the callback on the main thread.
final class GetAsyncTask extends Task {
    private final AsyncStorage storage;
    private final String key;
    private final AsyncStorage.StringCallback callback;

    GetAsyncTask(AsyncStorage storage, String key, AsyncStorage.StringCallback callback) {
        this.storage = storage;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void perform() {
        // The value is read on the thread running perform; only the hand-off goes to the main
        // thread.
        final String value = storage.getString(key);
        // With no callback, the value is still read but nothing is posted.
        if (callback != null) {
            ThreadPoster.runOnMainThread(new Task() {
                @Override
                public final void perform() {
                    callback.onResult(value);
                }
            });
        }
    }
}
