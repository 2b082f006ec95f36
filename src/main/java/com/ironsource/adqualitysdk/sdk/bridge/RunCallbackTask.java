package com.ironsource.adqualitysdk.sdk.bridge;

// Tells a storage caller that its write is done.
final class RunCallbackTask extends Task {
    private final AsyncStorage.VoidCallback callback;

    RunCallbackTask(AsyncStorage.VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void perform() {
        // A null callback throws NullPointerException here, when the task runs.
        callback.onDone();
    }
}
