package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The library's background executor and clock: tasks run one after another off the main thread. No
// server time is known in this build (the start that would set it is not in the repo), so snapshots
// carry 0 for it; reports wait no extra delay.
public final class ExecutorHolder {
    private static final ExecutorHolder instance = new ExecutorHolder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorHolder getInstance() {
        return instance;
    }

    public final void submit(Task task) {
        executor.execute(task);
    }

    public final long getDelay() {
        return 0L;
    }

    public final TimeSnapshot getTimeSnapshot() {
        return new TimeSnapshot(0L, System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }
}
